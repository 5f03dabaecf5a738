/*
 * Persists the chosen organization id and a JSON-serialized UserInfo in the app's default
 * SharedPreferences, and works out the user's permissions for that organization.
 * currentOrganization decodes the stored UserInfo on every access and picks the organization whose
 * orgId equals organizationId, so both values must be stored before any rights take effect.
 * userRights turns that organization's RoleRight list into a RightsContainer of negative flags.
 * That container then answers the template delete, edit and sign questions. Nothing is cached:
 * each read goes back to preferences and Gson.
 */
package ru.calrerel.dbosme.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.RoleRight
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage.Right.*

class OrganizationStorage(context: Context) {

	// This is the app-wide default preferences file, so these keys sit alongside those of other
	// classes that use the same file.
	private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	// Reads as an empty string when no organization has been chosen.
	var organizationId: String
		get() = preferences.getString(KEY_PREF_ORGANIZATION_ID, "") ?: ""
		set(value) {
			// apply() updates the in-memory copy at once and writes to disk in the background, so
			// an immediate read already sees the new id.
			preferences.edit().putString(KEY_PREF_ORGANIZATION_ID, value).apply()
		}

	var userInfo: UserInfo
		get() = Gson().fromJson(preferences.getString(KEY_PREF_USER_INFO, ""), UserInfo::class.java)
		set(value) {
			preferences.edit().putString(KEY_PREF_USER_INFO, Gson().toJson(value)).apply()
		}

	// The cast to UserInfo? lets a missing entry, which Gson decodes to null, yield null. A null
	// organizations list or no matching orgId also yields null.
	val currentOrganization: OrganizationData?
		get() = (Gson().fromJson(preferences.getString(KEY_PREF_USER_INFO, ""), UserInfo::class.java) as UserInfo?)?.organizationsList?.find {
			it.orgId == organizationId
		}

	val userRights: RightsContainer
		get() {
			// When there is no current organization or it has no rights list, this is null. Every
			// lookup then returns null and every flag comes out false, so all actions are allowed.
			return currentOrganization?.rights.run {
				// A flag is true only when the right is present and its rightState is false; an
				// absent code counts as allowed. For example, rights [allSign=false] give
				// canNotSignAll=true and every other flag false.
				RightsContainer(
						canNotSignAll = getSpecificRight(this, ALL_SIGN)?.rightState == false,
						canNotEditTemplates = getSpecificRight(this, EDIT_TEMPLATE)?.rightState == false,
						canNotEditOtherTemplates = getSpecificRight(this, EDIT_OTHER_TEMPLATE)?.rightState == false,
						canNotDeleteTemplates = getSpecificRight(this, DELETE_TEMPLATE)?.rightState == false,
						canNotDeleteOtherTemplates = getSpecificRight(this, DELETE_OTHER_TEMPLATE)?.rightState == false,
						canNotSignTemplates = getSpecificRight(this, SIGN_TEMPLATE)?.rightState == false,
						canNotSignOtherTemplates = getSpecificRight(this, SIGN_OTHER_TEMPLATE)?.rightState == false,
						canNotExchangeCurrency = getSpecificRight(this, VED_OPERATION)?.rightState == false,
						canNotOpenAccounts = getSpecificRight(this, OPEN_ACCOUNTS)?.rightState == false,
						canNotRefillByCard = getSpecificRight(this, REFILL_BY_CARD)?.rightState == false,
						canNotRegistryOperation = getSpecificRight(this, REGISTRY_OPERATION)?.rightState == false,
						canNotRegisterSbpMerchant = getSpecificRight(this, SBP_MERCH_REG)?.rightState == false,
						canNotRegisterSbpB2B = getSpecificRight(this, SBP_B2B_REG)?.rightState == false,
						canNotAddUsers = getSpecificRight(this, ADD_USER)?.rightState == false,
						canNotMessageSign = getSpecificRight(this, MESSAGE_SIGN)?.rightState == false,
						canNotUseUserList = getSpecificRight(this, USER_LIST)?.rightState == false
				)
			}
		}

	// Matches the exact rightCode string. With duplicate codes the first entry wins, and a null
	// list gives null.
	private fun getSpecificRight(source: List<RoleRight>?, right: Right): RoleRight? {
		return source?.firstOrNull {
			it.rightCode == right.rightCode
		}
	}

	// Rebuilds the whole container from preferences on each call.
	fun userCanSignEverything(): Boolean = !userRights.canNotSignAll

	// The flags are negative, so false means permitted. For someone else's template, both the own
	// and the "other" right must be allowed. For example, with delTemplate allowed and
	// delOtherTemplate denied, canUserDeleteTemplate(true) is true and
	// canUserDeleteTemplate(false) is false.
	data class RightsContainer(
			val canNotSignAll: Boolean,
			val canNotEditTemplates: Boolean,
			val canNotEditOtherTemplates: Boolean,
			val canNotDeleteTemplates: Boolean,
			val canNotDeleteOtherTemplates: Boolean,
			val canNotSignTemplates: Boolean,
			val canNotSignOtherTemplates: Boolean,
			val canNotExchangeCurrency: Boolean,
			val canNotOpenAccounts: Boolean,
			val canNotRefillByCard: Boolean,
			val canNotRegistryOperation: Boolean,
			val canNotRegisterSbpMerchant: Boolean,
			val canNotRegisterSbpB2B: Boolean,
			val canNotAddUsers: Boolean,
			val canNotMessageSign: Boolean,
			val canNotUseUserList: Boolean,
	) {
			/// Deletion

			fun canUserDeleteTemplate(isMyTemplate: Boolean) =
					if (isMyTemplate) !canNotDeleteTemplates
					else !canNotDeleteOtherTemplates && !canNotDeleteTemplates

			/// Editing

			fun canUserEditTemplate(isMyTemplate: Boolean) =
					if (isMyTemplate) !canNotEditTemplates
					else !canNotEditOtherTemplates && !canNotEditTemplates

			fun userCanNotEditOrDeleteTemplate(isMyTemplate: Boolean) =
					!canUserEditTemplate(isMyTemplate) && !canUserDeleteTemplate(isMyTemplate)

			/// Signing

			fun canUserSignTemplate(isMyTemplate: Boolean) =
					if (isMyTemplate) !canNotSignAll && !canNotSignTemplates
					else !canNotSignAll && !canNotSignTemplates && !canNotSignOtherTemplates
	}

	// rightCode is compared case-sensitively with the rightCode of each stored RoleRight.
	enum class Right(val rightCode: String) {
		ALL_SIGN("allSign"), // Разрешено ли вообще подписывать документы
		EDIT_TEMPLATE("editTemplate"), // Разрешается ли редактировать свои шаблоны
		EDIT_OTHER_TEMPLATE("editOtherTemplate"), // Разрешается ли редактировать чужие шаблоны
		DELETE_TEMPLATE("delTemplate"), // Разрешается ли удалять свои шаблоны
		DELETE_OTHER_TEMPLATE("delOtherTemplate"), // Разрешается ли удалять чужие шаблоны
		SIGN_TEMPLATE("signTemplate"), // Разрешается ли подписывать свои шаблоны
		SIGN_OTHER_TEMPLATE("signOtherTemplate"), // Разрешается ли подписывать чужие шаблоны
		VED_OPERATION("vedOperation"), // Разрешаются ли операции "обмен валют"
		OPEN_ACCOUNTS("accountsOpen"), // Разрешено ли открытие счетов
		REFILL_BY_CARD("acctRefill"), // Разрешается ли пополнение по карте
		REGISTRY_OPERATION("registryOperation"), // Разрешены ли операции с реестрами
		SBP_MERCH_REG("sbpMerchantRegistration"), // Нужен ли для операции "создание qr-кода" право на регистрацию компаний СБП или нет
		SBP_B2B_REG("sbpB2BRegistration"), // Нужен лил для операции "генерация ссылок на оплаты СБП" право на регистрацию компаний СБП или нет
		ADD_USER("addUser"), // Право на добавление пользователей в организацию
		MESSAGE_SIGN("messageSign"), // Разрешено ли подписание обращений
		USER_LIST("userList") // Разрешен ли просмотр списка пользователей в организации
	}

	companion object {
		/**
		 * The userInfo setter and currentOrganization both use this key.
		 */
		private const val KEY_PREF_USER_INFO = "key_pref_user_info"

		private const val KEY_PREF_ORGANIZATION_ID = "key_pref_organization_id"
	}
}
