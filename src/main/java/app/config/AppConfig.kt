package app.config

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.ProvidedValue
import ui.font.FontTheme
import ui.font.MplusFontTheme
import ui.font.ServiceProvider

/**
 * The app's config: the font service and the font theme. It is the config provider that UiTheme
 * reads its composition locals from.
 */
class AppConfig(
    val serviceProvider: ServiceProvider = ServiceProvider(),
    val mplusThemeProvider: FontTheme = MplusFontTheme(),
) : ConfigProvider {
    override fun getProvidedValues(): List<ProvidedValue<*>> =
        listOf(LocalTextStyle provides serviceProvider.textStyle())
}
