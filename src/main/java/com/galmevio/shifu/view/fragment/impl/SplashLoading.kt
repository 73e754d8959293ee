/*
 * Shows the splash loading screen and acts as the view for SplashLoadingPresenter. The presenter
 * and Constants are resolved from KodeinX when the fragment is constructed. onCreate asks the
 * presenter to check the current version, init binds this fragment to the presenter, and
 * onDestroyView unbinds it. The public methods show an update prompt, error dialogs, the tab bar
 * or a blocked-app screen, and loadData asks the presenter for product descriptions and project
 * settings.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter
import com.galmevio.shifu.view.activity.impl.AppBlockedActivity
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.constants.Constants

class SplashLoading : BaseFragment() {

    /**
     * Set only in init; showAlertUpdateControl and showErrorMsg read it, so calling either before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private val mConstants: Constants = KodeinX.kodein.instance()
    private val mPresenter: SplashLoadingPresenter = KodeinX.kodein.instance()

    override fun setLayoutRes() = R.layout.splash_loading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.checkCurrentVersion()
    }

    override fun init(v: View) {
        mContext = v.context
        mPresenter.setView(this)
    }

    override fun inject() {}

    fun showAlertUpdateControl(description: String) {
        val msg = "${mContext.getString(R.string.please_update_yours_app)}\n\n$description"
        // A null update URL falls back to the fixed store link below.
        val url = mConstants.androidUpdateURL
            ?: "https://play.google.com/store/apps/details?id=com.ithinkers.pho"

        AlertDialog.Builder(mContext)
            .setTitle(R.string.new_version)
            .setMessage(msg)
                .setPositiveButton(R.string.refresh,
                        object: DialogInterface.OnClickListener{
                            override fun onClick(di: DialogInterface?, i: Int) {
                                // If the fragment is detached, the click does nothing; otherwise
                                // it opens the URL and finishes the host activity.
                                activity?.let {
                                    it.startActivity(Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(url)))
                                    it.finish()
                                }
                            }
                        }
                )
                .show()
    }

    /**
     * activity!! throws if the fragment is not attached to an activity.
     */
    private fun showAlertAvailable() {
        ShowAlert(AvailableAlertCallback())
                .showCustomAlert(activity!!,
                        Constants.getInstance().closedSpotAlertDescription,
                        "", getString(android.R.string.ok))
    }

    fun showErrorMsg(msg: String) {
        // Not cancelable, so back or an outside tap does not dismiss this dialog.
        AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setCancelable(false)
                .show()
    }

    fun showErrorAlert() {
        ShowAlert(ErrorAlertCallback())
                .showAlertOk(activity!!,
                        getString(R.string.error_when_get_data),
                        getString(R.string.warning))
    }

    fun loadData() {
        mPresenter.getDescriptionsForProducts()
        mPresenter.getSettingsToProject()
    }

    fun showProductList() {
        EventManager.getInstance().showTabBar()
    }

    fun showOrderNotAvailableMsg() {
        showAlertAvailable()
    }

    fun showAppBlockedView() {
        activity?.let {
            // CLEAR_TASK together with NEW_TASK clears the existing task, leaving
            // AppBlockedActivity as its only activity.
            val intent = Intent(it, AppBlockedActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
            // Zero resources suppress the transition animation.
            it.overridePendingTransition(0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds the presenter when the view is destroyed, matching setView in init.
        mPresenter.unbindView()
    }

}
