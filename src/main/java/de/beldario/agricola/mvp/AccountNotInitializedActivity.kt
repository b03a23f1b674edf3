/*
 * Shows a screen that the user leaves by tapping accept, which reports a successful login to the
 * synchronization trigger and then closes the screen. The application component fills the trigger
 * field in onCreate, so the field is set before any click can reach it.
 */
package de.beldario.agricola.mvp

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.databinding.ActivityAccountNotInitializedActiviyBinding
import de.beldario.agricola.service.sync.SynchronizationTrigger
import javax.inject.Inject

class AccountNotInitializedActivity : AppCompatActivity()  {

    private lateinit var binding: ActivityAccountNotInitializedActiviyBinding

    @Inject
    lateinit var synchronizationTrigger: SynchronizationTrigger

    private fun continueSynchronization() {
        synchronizationTrigger.notifyLoginSuccessful()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AgricolaApplication.component().inject(this)
        binding = ActivityAccountNotInitializedActiviyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Adds the underline flag and keeps the link's other paint flags.
        binding.link.paintFlags = binding.link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.accept.setOnClickListener(View.OnClickListener { continueSynchronization() })
    }

    /**
     * Back presses are swallowed, so the accept button stays the only way out.
     */
    override fun onBackPressed() {
        // ignore
    }
}
