/*
 * Runs the login screen: a looping background video, an optional company-scope chooser and an
 * embedded WebView that opens the Keycloak authorization page. When the WebView navigates to a URL
 * with the custom redirect scheme, the code query parameter goes to LoginPresenter. The presenter
 * answers through the ILoginView callbacks. onKeycloakSuccess starts fetchAuthenticationInfo, and
 * the accountInfoOn callbacks then finish the activity, re-enable login or open another activity.
 * setLoginEnabled switches the login button, progress indicator and settings button together.
 */
package de.beldario.agricola.mvp.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.hannesdorfmann.mosby3.mvp.MvpActivity

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.custom.action.ITitleBarConfig
import de.beldario.agricola.databinding.ActivityLoginBinding
import de.beldario.agricola.model.CompanyScope
import de.beldario.agricola.model.Properties
import de.beldario.agricola.mvp.AccountNotInitializedActivity
import de.beldario.agricola.mvp.initialize.InitializerActivity
import de.beldario.agricola.staging.CeresURL
import de.beldario.agricola.util.CompanyScopeUtility

class LoginActivity : MvpActivity<ILoginView, LoginPresenter>() , ILoginView, ITitleBarConfig {

    private lateinit var binding : ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureButtonListeners()
        setLoginEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, and again from closeLoginView, so the video restarts whenever
        // the screen returns.
        playVideo()
    }

    private fun playVideo() {
        binding.videoView.setVideoPath("android.resource://" + packageName + "/" + R.raw.agricola_vision_biene_osc_rounded)
        binding.videoView.setOnPreparedListener { mp ->
            val videoRatio = mp.videoWidth / mp.videoHeight.toFloat()
            val viewRatio = binding.root.width / binding.root.height.toFloat()
            val scaleValue = maxOf(videoRatio / viewRatio, viewRatio / videoRatio)
            binding.videoView.scaleX = scaleValue
            binding.videoView.scaleY = scaleValue
            mp.isLooping = true
            binding.videoView.start()
        }
    }

    private fun configureButtonListeners() {
        binding.loginMainButton.setOnClickListener{
            // The button is hidden before the web view opens, so it cannot be tapped a second time
            // while the page loads.
            setLoginEnabled(false)
            showLoginWebView()
        }
        binding.settingsButton.setOnClickListener {
            showCompanyChoice()
        }
    }

    private fun showCompanyChoice() {
        val dialog = Dialog(this)
        // Not cancelable, so the dialog closes only through one of the two company buttons.
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.drawable.company_chooser_dialog_shape)
        dialog.setContentView(R.layout.company_chooser_dialog)
        configureCompanyScopeSelection(CompanyScope.NEXT, R.id.company_next, dialog)
        configureCompanyScopeSelection(CompanyScope.AAG, R.id.company_aag, dialog)
        dialog.show()
    }

    private fun configureCompanyScopeSelection(scope: CompanyScope, buttonId: Int, dialog: Dialog) {
        val companyButton = dialog.findViewById<Button>(buttonId)
        companyButton.setOnClickListener {
            presenter.applyCompanyScope(scope)
            dialog.dismiss()
        }
    }

    private fun showLoginWebView() {
        binding.webView.visibility = View.VISIBLE
        // Cache, history and cookies are wiped before each login, so no earlier Keycloak session
        // cookie is reused. prompt=login in the URL below also asks for fresh credentials.
        clearWebViewState(this)
        binding.webView.settings.userAgentString = System.getProperty("http.agent")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request : WebResourceRequest?) : Boolean {
                // Only URLs whose scheme equals the Keycloak scheme are intercepted. Returning
                // true keeps the WebView from loading them, and every other URL loads normally.
                request?.url?.also {
                    if (isKeycloakRedirect(it)) {
                        handleRedirectUri(it)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // %3A%2F decodes to ":/", so the redirect URI is <scheme>:/oauthcallback, the same scheme
        // that isKeycloakRedirect checks.
        binding.webView.loadUrl(CompanyScopeUtility.resolveKeycloakURL() + "/auth" +
                "?redirect_uri=" + CeresURL.KEYCLOAK_URI_SCHEME + "%3A%2Foauthcallback" +
                "&client_id=" + CeresURL.KEYCLOAK_CLIENT_ID +
                "&response_type=code" +
                "&prompt=login" +
                "&scope=offline_access")
    }


    private fun handleRedirectUri(uri : Uri) {
        // A redirect that carries no code parameter throws a NullPointerException here.
        val authCode = uri.getQueryParameter("code")!!
        presenter.handleAuthorizeCode(authCode)
    }

    private fun isKeycloakRedirect(uri : Uri) : Boolean {
        return CeresURL.KEYCLOAK_URI_SCHEME == uri.scheme
    }

    private fun setLoginEnabled(enabled: Boolean) {
        binding.loginMainButton.isEnabled = enabled
        binding.loginMainButton.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.progressIndicator.visibility = if (!enabled) View.VISIBLE else View.GONE
        // The settings button shows only when scope selection is enabled and login is idle.
        binding.settingsButton.visibility = if (!CompanyScopeUtility.scopeSelectionEnabled() || !enabled) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // Back only closes an open login web view. super is never called, so back does nothing
        // while the view is hidden.
        if (binding.webView.visibility == View.VISIBLE) {
            closeLoginView()
            setLoginEnabled(true)
        }
    }

    override fun createPresenter(): LoginPresenter {
        // The presenter is built by hand, so its injected fields are filled from the application
        // component before it is returned.
        val presenter = LoginPresenter()
        AgricolaApplication.Companion.component().inject(presenter)
        return presenter
    }

    override fun onKeycloakSuccess() {
        presenter.fetchAuthenticationInfo()
    }

    override fun accountInfoOnSuccess() {
        finish()
    }

    override fun accountInfoOnFailedNoReason() {
        setLoginEnabled(true)
    }

    override fun accountInfoOnFailedUninitialized() {
        // The uninitialized-account screen is shown once: the flag is saved before
        // AccountNotInitializedActivity starts. Later logins skip that screen and tell the
        // presenter to let the synchronizer go on. accountChanged resets the flag.
        if (!accountNotInitializedWarningShowed()) {
            val intent = Intent(this, AccountNotInitializedActivity::class.java)
            Properties.instance().isShowedUninitialzedWarning = true
            Properties.instance().save()
            startActivity(intent)
            finish()
        } else {
            presenter.notifySynchronizerGoOn()
            finish()
        }
    }

    private fun accountNotInitializedWarningShowed() : Boolean {
        return Properties.instance().isShowedUninitialzedWarning
    }

    override fun accountInfoOnLoginCountExceeded() {
        setLoginEnabled(true)
        AlertDialog.Builder(this)
            .setTitle(R.string.login_hint_session_limit_title)
            .setMessage(R.string.login_hint_session_limit)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    override fun accountInfoOnTokenValidationFailed() {
        setLoginEnabled(true)
    }

    override fun closeLoginView() {
        binding.webView.visibility = View.GONE
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a new View when nothing has focus, because hideSoftInputFromWindow needs a
        // view to take the window token from.
        val view: View = currentFocus ?: View(this)
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        playVideo()
    }

    fun clearWebViewState(context: Context) {
        binding.webView.clearCache(true);
        binding.webView.clearHistory();
        // removeAllCookies with a null callback gives no completion notice, and flush then writes
        // the cookie store to storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun accountChanged() {
        // For a new account the warning flag is cleared, so that account can see the warning once.
        // InitializerActivity then starts in a fresh task, which clears the back stack, including
        // this activity.
        Properties.instance().isShowedUninitialzedWarning = false
        Properties.instance().save()
        val intent = Intent(this, InitializerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("login_hint", "")
        startActivity(intent)
    }
}
