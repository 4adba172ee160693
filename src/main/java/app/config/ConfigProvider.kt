/*
 * Supplies composition-local values for a theme to provide at its root.
 */
package app.config

import androidx.compose.runtime.ProvidedValue

interface ConfigProvider {
    fun getProvidedValues(): List<ProvidedValue<*>>
}
