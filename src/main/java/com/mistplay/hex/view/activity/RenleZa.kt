/*
 * Runs the user sheet as an activity. onCreate loads the fonts, starts crash reporting with the
 * app name, forwards every value of UserRepository.user to a UserObserverHandler while the
 * lifecycle lives, and starts the first launch. The public launch, refresh and error entry points
 * each start a coroutine in lifecycleScope and return its Job. showHex owns the one ComposeView:
 * the first call adds it to the content, later calls only recompose it, and launch reports whether
 * that view exists.
 */
package com.mistplay.hex.view.activity

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.crashreport.CrashReporter
import com.mistplay.hex.R
import com.mistplay.hex.model.models.User
import kotlinx.coroutines.launch
import renleza.ActivityLaunchCoroutine
import renleza.ActivityStartCoroutine
import renleza.CompletionCallbackInvoker
import renleza.ComposeViewFactory
import renleza.HexBaseActivity
import renleza.HexFonts
import renleza.UserFetchCoroutine
import renleza.UserObserverHandler
import renleza.UserRefreshCoroutine
import renleza.UserSheetComposable
import reporting.ReportRequest
import repository.UserRepository
import ui.brush.LinearGradientBrush
import ui.theme.ThemePalette

/**
 * The launcher activity: shows the signed-in user's sheet over the Unity player. Unity's scripts
 * call launchHex, refreshHex and showStartError.
 */
class RenleZa : HexBaseActivity() {
    /**
     * Swappable; the default finishes the activity, and the sheet's Close control calls whichever
     * handler is set at the time.
     */
    var closeHandler = CloseHandler { it.finish() }
    val brushes = Brushes()
    private var sheet: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HexFonts.loadFonts(this)
        CrashReporter.initialize(this, ReportRequest(getString(R.string.app_name)))
        val observer = UserObserverHandler(this)
        // A StateFlow hands over its current value first, so the observer also sees null before
        // any fetch; collection stops when the lifecycle is destroyed.
        lifecycleScope.launch { UserRepository.user.collect { observer(it) } }
        launchHex()
    }

    /**
     * Fetches the user and shows the sheet; the result tells whether the sheet shows.
     */
    suspend fun launch(): Boolean {
        UserFetchCoroutine(this)()
        // sheet is set only in showHex and never cleared, so once the sheet has shown, every later
        // launch returns true.
        return sheet != null
    }

    fun launchHex() = lifecycleScope.launch { ActivityLaunchCoroutine(this@RenleZa)() }

    fun launchHex(callback: OnCompletionCallback) =
        lifecycleScope.launch { CompletionCallbackInvoker(callback, this@RenleZa)() }

    fun refreshHex() = lifecycleScope.launch { UserRefreshCoroutine(this@RenleZa)() }

    fun showStartError() = lifecycleScope.launch { ActivityStartCoroutine(this@RenleZa)() }

    /**
     * Adds the sheet once, then composes it again for each user.
     */
    fun showHex(user: User) {
        val view = sheet ?: (ComposeViewFactory(this)() as ComposeView).also {
            sheet = it
            addContentView(it, it.layoutParams)
        }
        view.setContent { UserSheetComposable(this, user)() }
    }

    class Brushes {
        val background = LinearGradientBrush(listOf(ThemePalette.onBackground(), ThemePalette.tokenBackground()), 90f)
        val height = LinearGradientBrush(listOf(ThemePalette.secondary(), ThemePalette.secondaryVariant()), 0f)
        val wonRecently = LinearGradientBrush(listOf(ThemePalette.tokenError(), ThemePalette.error()), 0f)
        val justStatsBackground = LinearGradientBrush(listOf(ThemePalette.tokenPrimary(), ThemePalette.primaryVariant()), 45f)
    }

    companion object {
        fun interface OnCompletionCallback {
            fun onCompletion(result: Boolean)
        }

        fun interface CloseHandler {
            fun close(activity: RenleZa)
        }
    }
}
