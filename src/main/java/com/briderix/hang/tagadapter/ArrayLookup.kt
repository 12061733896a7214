/*
 * Resolves a key to its tag array in the registry's tag map, and throws if the key is absent.
 */
package com.briderix.hang.tagadapter

internal object ArrayLookup : (String) -> Array<String> {
    override fun invoke(key: String): Array<String> {
        return DetailViewModel.CategoryRegistry.tagMap[key]!!
    }
}
