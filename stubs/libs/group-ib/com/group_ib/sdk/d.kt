// Stand-in for the Group-IB SDK's class d (served by no registry): GibIAntifraud runs its set-up step a()
// before building the SDK; nothing to do in the stand-in.
package com.group_ib.sdk

object d {
    fun a() = Unit
}
