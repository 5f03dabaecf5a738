/*
 * Returns one fixed receiver in a FindReceiverResponse, whatever was searched.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.select.api.data.model.response.FindReceiverResponse

internal object InnMocks {
  fun findInn(): FindReceiverResponse {
    // The triple backslash yields an escaped quote in the JSON, so the parsed receiverName
    // contains literal double quotes around the name.
    return Gson().fromJson(
      "{" +
          "    \"receiverList\": [" +
          "        {" +
          "      \"value\": \"5259090138\"," +
          "      \"receiverName\": \"ООО \\\"ИСТОК\\\"\", " +
          "      \"receiverKpp\": \"614001001\", " +
          "       \"receiverInn\":\"5259090138\" " +
          "       }" +
          "    ]" +
          "}" + "", FindReceiverResponse::class.java
    )
  }
}
