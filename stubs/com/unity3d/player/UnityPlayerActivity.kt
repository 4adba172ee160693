// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: the engine is not rebuilt; this
// plain Activity shows one solid-coloured view where the Unity player's view would be.
package com.unity3d.player

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View

open class UnityPlayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this).apply { setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32)) })
    }
}
