package com.quarilia.di

import com.quarilia.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.koin.test.check.checkModules

/** The four modules QuariLiaApplication starts: every definition can be created. */
class KoinModulesTest : AppTest() {
    @Test
    fun everyDefinitionOfTheFourModulesCanBeCreated() {
        val koin = KoinContextHandler.get()
        assertTrue(koin._scopeRegistry._rootScopeDefinition!!.definitions.size > 400)
        koin.checkModules()
    }
}
