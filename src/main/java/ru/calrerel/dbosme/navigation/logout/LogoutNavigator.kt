/*
 * Sends the user to AuthenticationActivity from any Context. It clears the existing task so the
 * authentication screen becomes the only activity, and back cannot return to earlier screens.
 */
package ru.calrerel.dbosme.navigation.logout

import android.content.Context
import android.content.Intent
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.ILogoutNavigator
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

class LogoutNavigator(
    private val context: Context
) : BaseNavigator(), ILogoutNavigator {

    override fun navigateToAuthenticationActivity() {
        Intent(context, AuthenticationActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK also lets startActivity be called from a Context that is not
            // an Activity.
            flags = (
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
            context.startActivity(this)
        }
    }
}
