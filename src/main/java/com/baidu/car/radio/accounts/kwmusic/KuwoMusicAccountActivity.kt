/*
 * Drives a QR-code login screen for a Kuwo account through KuwoMusicManager. On create it shows
 * any cached account, asks the manager to apply the account, and subscribes to the account, QR
 * code, login and unbind observables. The button's text doubles as state: while it shows the
 * logged-out label, a click requests a QR code; otherwise a click unbinds. A QR code arrival
 * stores authCode and starts polling. A false login result polls again, while a true login or
 * unbind result reapplies the account, and the account observable then updates the button and
 * image.
 */
package com.baidu.car.radio.accounts.kwmusic

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.databinding.DataBindingUtil
import com.baidu.car.radio.R
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity
import com.baidu.car.radio.databinding.LoginBaseBinding
import com.baidu.car.radio.sdk.base.utils.observable.Observer
import com.baidu.car.radio.sdk.kuwo.account.KuwoAccount
import com.baidu.car.radio.sdk.kuwo.account.KuwoMusicManager
import com.baidu.car.radio.sdk.net.http.bean.KuwoQRCode
import com.bumptech.glide.Glide

class KuwoMusicAccountActivity : SimpleBaseActivity() {
    private lateinit var mBinding: LoginBaseBinding
    /**
     * Replaced by each delivered QR code and sent with every poll; stays empty until the first QR
     * code arrives.
     */
    private var authCode = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, KuwoMusicAccountActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_kuwo_music_account)
        KuwoMusicManager.getInstance().getAccount().let {
            if (it == null) {
                mBinding.loginButton.text = "未登录"
            } else {
                showAccount(it)
            }
        }
        // One listener instance serves the initial apply and every reapply after login or unbind.
        val callback = LoggingAccountListener()
        KuwoMusicManager.getInstance().applyAccount(callback)

        // Every pushed account, null included, goes through showAccount, so the label flips
        // between the user name and the logged-out label.
        KuwoMusicManager.getInstance().accountObservable.observe(this, Observer<KuwoAccount> {
            showAccount(it)
        })

        // The QR code arrives as a data URI; the image bytes follow the comma
        KuwoMusicManager.getInstance().qrCodeObservable.observe(this, Observer<KuwoQRCode> {
            authCode = it.authCode
            // For example, "data:image/png;base64,AAAA" splits into two parts, and index 1 holds
            // the payload; a string with no comma makes strings[1] throw.
            val strings = it.qrCode.split(",")
            // Flag 0 is Base64.DEFAULT.
            val imageByte = Base64.decode(strings[1], 0)
            val decodeByteArray = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
            mBinding.qrCodeImage.setImageBitmap(decodeByteArray)
            pollLogin()
        })
        // A false result makes it poll again with the same authCode, so polling repeats until a
        // true result comes.
        KuwoMusicManager.getInstance().loginObservable.observe(this, Observer<Boolean> {
            if (it) {
                KuwoMusicManager.getInstance().applyAccount(callback)
            } else {
                pollLogin()
            }
        })
        KuwoMusicManager.getInstance().unbindObservable.observe(this, Observer<Boolean> {
            if (it) {
                KuwoMusicManager.getInstance().applyAccount(callback)
            }
        })
        mBinding.loginButton.setOnClickListener {
            // The label text is the only login-state check here, so the same string literal must
            // be used here, in onCreate and in showAccount.
            if (mBinding.loginButton.text == "未登录") {
                KuwoMusicManager.getInstance().requestQrCode(object : KuwoMusicManager.RequestCallback<KuwoQRCode> {
                    override fun onStart() {
                        Log.d("wwwww", "loadQRCode onStart() called")
                    }

                    override fun onError(code: Int, msg: String) {
                        Log.d("wwwww", "loadQRCode onError() called with: code = $code, msg = $msg")
                    }

                    override fun onSuccess(result: KuwoQRCode?) {
                        Log.d("wwwww", "loadQRCode onResult() called with: result = $result")
                    }
                })
            } else {
                KuwoMusicManager.getInstance().unbind(object : KuwoMusicManager.RequestCallback<Boolean> {
                    override fun onStart() {
                        Log.d("wwwww", "unBind onStart() called")
                    }

                    override fun onSuccess(result: Boolean) {
                        Log.d("wwwww", "unBind onResult() called with: result = $result")
                    }

                    override fun onError(code: Int, msg: String) {
                        Log.d("wwwww", "unBind onError() called with: code = $code, msg = $msg")
                    }
                })
            }
        }
    }

    /**
     * The QR image view doubles as the avatar: for null it is cleared with resource 0, otherwise
     * Glide loads imgUrl into it.
     */
    private fun showAccount(it: KuwoAccount?) {
        Log.d("wwwww", "it=$it")
        if (it == null) {
            mBinding.loginButton.text = "未登录"
            mBinding.qrCodeImage.setImageResource(0)
        } else {
            mBinding.loginButton.text = it.userName
            Glide.with(this).load(it.imgUrl).into(mBinding.qrCodeImage)
        }
    }

    /**
     * Sends whatever authCode holds at call time, so it is meaningful only after a QR code has
     * been delivered.
     */
    private fun pollLogin() {
        KuwoMusicManager.getInstance().pollLogin(authCode, PollCallback())
    }

    /**
     * Only logs; the screen is updated from accountObservable instead.
     */
    class LoggingAccountListener : KuwoMusicManager.AccountCallback {
        override fun onSuccess(kuwoAccount: KuwoAccount) {
            Log.d("wwwww", "onGetAccount() called = $kuwoAccount")
        }

        override fun onError(s: String?) {
        }

        override fun onComplete() {
            Log.d("wwwww", "onNoAccount() called")
        }
    }

    /**
     * Only logs; poll outcomes reach the screen through loginObservable.
     */
    class PollCallback : KuwoMusicManager.RequestCallback<Boolean> {
        override fun onStart() {
            Log.d("wwwww", "poll onStart() called")
        }

        override fun onSuccess(result: Boolean) {
            Log.d("wwwww", "poll onResult() called with: result = $result")
        }

        override fun onError(code: Int, msg: String) {
            Log.d("wwwww", "poll onError() called with: code = $code, msg = $msg")
        }
    }
}
