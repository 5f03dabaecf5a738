package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.data.web.main.MainAPI

object MockCreator {

	/**
	 * Wraps the API in MockProxy: each call goes to MainApiMocks while MockController has a flag
	 * on, and to the given API otherwise.
	 */
	fun getMockedApi(mainApi: MainAPI): MainAPI {
		return MockProxy.create(mainApi, MainApiMocks(mainApi), MockController)
	}
}
