// Stand-in for com.redmadrobot:input-mask-android, which the registry does not serve here.
// The app only names the listener type (uikit's Mask keeps an optional one); nothing calls into it.
package com.redmadrobot.inputmask

class MaskedTextChangedListener {
    interface ValueListener
}
