/*
 * Returns fixed update info, a version code and a download URL with errorCode 0, parsed from
 * inline JSON; any version-code comparison sees this same value on every call.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.appupdate.custom.data.response.CustomAppUpdateInfoResponse

internal object CustomAppUpdateMocks {
  fun getCustomAppUpdateInfo(): CustomAppUpdateInfoResponse {
    return Gson().fromJson(
      "{    \n" +
          "    \"appInfo\": {\n" +
          "        \"versionCode\": 666666,\n" +
          "        \"downloadUrl\": \"url\"\n" +
          "    },\n" +
          "    \"errorCode\": 0\n" +
          "}",
      CustomAppUpdateInfoResponse::class.java
    )
  }
}
