package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.data.web.main.MainAPI

object MockCreator {

	/**
	 * Returns the given API unchanged, so no mocking applies.
	 */
	fun getMockedApi(mainApi: MainAPI): MainAPI {
		return mainApi
	}
}
