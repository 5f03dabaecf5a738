package ru.calrerel.dbosme.template

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.templates.templatesModule
import ru.calrerel.dbosme.template.api.domain.ITemplateEditInteractor
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.template.domain.TemplatesListInteractor

/** pay-from-template and create-edit-template: saved templates are listed by author, opened for editing and deleted. */
class TemplatesTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(templatesModule, module { single { OrganizationStorage(context).apply { organizationId = "1" } } }))
        server.store["template:tpl-1"] = """{"tplName":"Аренда","scriptType":1,"payeeName":"ООО Арендодатель","payeeState":false}"""
    }

    @Test
    fun aTemplateIsListedOpenedAndDeleted() = runBlocking {
        val list = TemplatesListInteractor(get(), get<MainAPI>())
        assertEquals(listOf("Аренда"), list.getTemplatesList(list.getTemplateUsers().first().iUserId).map { it.tplName })

        assertEquals("ООО Арендодатель", get<ITemplateEditInteractor>().getEditTemplate("tpl-1").payeeName)

        list.deleteTemplate("tpl-1")
        assertTrue(list.getTemplatesList(null).isEmpty())
    }
}
