/*
 * Lets the user type the local part of a phone number and asks the backend to send a confirmation
 * code to the full number. The full number is the fixed prefix shown beside the input plus what
 * was typed. The reply text goes to the info view, and the number is saved to preferences only
 * when the reply carries no message. The pending request is kept so it can be disposed along with
 * the view.
 */
package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.ShifuApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.github.salomonbrys.kodein.instance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SendConfirmationCodeFragment : BaseFragment() {

    lateinit var mStaticPartOfPhoneNumberInput: TextView
    lateinit var mPhoneNumberInputView: EditText
    lateinit var mConfirm: RoundedCornersButton
    lateinit var mInfo: TextView

    private val api: ShifuApi = KodeinX.kodein.instance()
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private var request: Disposable? = null

    override fun setLayoutRes() = R.layout.send_confirmation_code

    override fun init(v: View) {}

    override fun inject() {}

    internal fun sendConfirmationCode() {
        val typed = mPhoneNumberInputView.text.toString().trim()
        // Empty or blank input marks the field with an error and sends nothing.
        if (typed.isEmpty()) {
            mPhoneNumberInputView.error = getString(R.string.enter_phone_number)
            return
        }
        // Example: prefix "+995" and typed "555123456" give "+995555123456".
        val number = mStaticPartOfPhoneNumberInput.text.toString() + typed
        request = api.sendConfirmationCode(number)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A message in the answer means failure, so the number is saved and the success
                // text shown only when the message is null.
                if (it.message == null) pref.userNumber = number
                mInfo.text = it.message ?: getString(R.string.code_sent_to, number)
            }, {
                mInfo.setText(R.string.code_not_sent)
            })
    }

    override fun onDestroyView() {
        // Disposing before super.onDestroyView stops a late reply from writing to the info view
        // after the views are unbound.
        request?.dispose()
        super.onDestroyView()
    }
}
