/*
 * Holds one shared AppConfig that callers read and replace as a whole.
 */
package app.settings

import app.config.AppConfig

object AppSettings {

    var config: AppConfig = AppConfig()

    fun updateConfig(newConfig: AppConfig) {
        config = newConfig
    }
}
