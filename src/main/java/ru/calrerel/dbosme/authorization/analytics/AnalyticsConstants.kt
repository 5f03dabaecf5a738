/*
 * Groups analytics event names and parameter keys by feature as nested objects of string
 * constants, some of them full Russian labels.
 */
package ru.calrerel.dbosme.authorization.analytics

object AnalyticsConstants {

    /**
     * Keys and values share this object; USER_ID_FIELD and ORGANIZATION_ID_FIELD hold the same
     * strings as the user and organization keys in Push.
     */
    object Login {
        const val LOGIN_EVENT = "login"
        const val USER_ID_FIELD = "user_id"
        const val ORGANIZATION_ID_FIELD = "organizationid"
        const val LOGIN_TYPE = "type"
        const val LOGIN_TYPE_AUTH = "auth"
        const val LOGIN_TYPE_CODE = "code"
        const val LOGIN_TYPE_BIOMETRIC = "biometric"
        const val EVENT = "event"
        const val EVENT_LOGIN = "login"
        const val EVENT_CHANGE = "change"
    }

    object Push {
        /**Атрибут организации*/
        const val ORGANIZATION_ID = "organizationid"

        /**Событие нажатия на пуш-сообщение*/
        const val PUSH_CLICK = "Push_click"

        /**Идентификатор пуша, в который кликнул пользователь*/
        const val PUSH_ID = "push_id"

        /**Идентификатор пользователя*/
        const val USER_ID = "user_id"
    }

    /**
     * Each name is one whole label string, its parts joined by underscores, with some parts a
     * single dash.
     */
    object Authentication {
        const val SHORT_CODE_SKIP_CLICK = "-_Авторизация_Короткий код_Пропустить_клик"
        const val BIOMETRIC_ON_CLICK = "-_Авторизация_Биометрия_Включить_клик"
        const val BIOMETRIC_CANCEL_CLICK = "-_Авторизация_Биометрия_Отменить_клик"
        const val BIOMETRIC_SHOW = "-_Авторизация_Биометрия_-_показ "
    }

    /**
     * DEEPLINK_URL is a short key, while DEEPLINK_CLICK is a full label in the Authentication
     * format.
     */
    object Deeplink {
        const val DEEPLINK_CLICK = "-_Переход по ссылке_-_-_Переход"
        const val DEEPLINK_URL = "link"
    }
}
