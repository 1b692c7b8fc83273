/*
 * Runs a permit lookup for a national code and turns the answer into LiveData flags, rows for
 * PermitListAdapter and a playlist of raw audio clips. fetchPermits sets the loading flag, reads
 * two stored preference values, calls apiService on an io thread and handles the answer on the
 * main thread, passing it either to showError or to renderPermits. renderPermits fills iconResIds
 * from the voice status code and builds captioned rows. clickListener plays that list through
 * AudioPlayer and swaps the button icon, and resetImage, the ImageResetListener handed to the
 * player, restores the sound-on icon. apiService is lateinit and must be assigned before
 * fetchPermits runs.
 */
package unnamed

import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.MovableFloatingActionButton
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.AudioPlayer
import com.cynebex.client.util.DataLoader
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class InquiryViewModel(private val activity: LaunchActivity) : BasePresenter(), BasePresenter.ImageResetListener {
    /**
     * True from the start of fetchPermits until hideLoading runs in showError or renderPermits.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val hasError = MutableLiveData<Boolean>()
    /**
     * VISIBLE only for the three RVKD_* status codes in renderPermits; GONE for every other code
     * and on error.
     */
    val statusVisibility = MutableLiveData<Int>()
    /**
     * VISIBLE when the response code is "003", GONE for "000" and on error.
     */
    val permitVisibility = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<String>()
    /**
     * The button last clicked, kept so resetImage can change its icon; null until the first click.
     */
    private var fab: MovableFloatingActionButton? = null

    /**
     * Initializers run in declaration order, so both notices are hidden before anything else is
     * set up.
     */
    init {
        permitVisibility.value = View.GONE
        statusVisibility.value = View.GONE
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so
     * fetchPermits needs it set first.
     */
    lateinit var apiService: ApiHelper.ApiService
    /**
     * Raw clip ids that clickListener plays in order; rebuilt by renderPermits and replaced by
     * showError.
     */
    val iconResIds = ArrayList<Int>()

    /**
     * Ends loading, resets list, clips and notices, then sets hasError and the message the view
     * displays.
     */
    private fun showError(message: String) {
        hideLoading()
        // The no-permit clip, an empty list and no notices replace whatever an earlier answer showed.
        iconResIds.clear()
        iconResIds.add(R.raw.there_is_no_permit)
        adapter.setItems(ArrayList())
        statusVisibility.value = View.GONE
        permitVisibility.value = View.GONE
        hasError.value = true
        errorMessage.value = message
    }

    private val adapter: PermitListAdapter = PermitListAdapter(activity)
    private val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
    private val audioPlayer = AudioPlayer(activity)

    /**
     * The DataLoader instance is not kept; only what its constructor does takes effect.
     */
    init {
        DataLoader(activity)
    }


    /**
     * Closes the soft keyboard as well as clearing the loading flag, on both the error and the
     * success path.
     */
    private fun hideLoading() {
        AppUtils.hideSoftKeyboard(activity)
        loading.value = false
    }

    private fun showLoading() {
        loading.value = true
    }

    /**
     * nationalCode is asserted non-null, so null throws before any request; missing preference
     * keys are sent as empty strings.
     */
    fun fetchPermits(nationalCode: String?) {
        showLoading()
        val cfid: String = preferences.getString(AppConfig.getInstance().keyCfid, "")!!
        val cfToken: String = preferences.getString(AppConfig.getInstance().keyCfToken, "")!!
        // Work runs on the io scheduler and results come back on the main thread, where
        // LiveData.value may be set.
        apiService.permitInquiry("getPermits_new", nationalCode!!, cfid, cfToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(NoOpConsumer).doOnComplete(NoOpAction)
                .subscribe(object : Consumer<ArrayList<PermitInquiryModel>> {
                    override fun accept(data: ArrayList<PermitInquiryModel>) {
                        // Only the first element of the answer is read.
                        val source = data[0]
                        // Example: "000" goes on with permitVisibility GONE, "003" goes on with it
                        // VISIBLE, and any other code such as "001" shows the server's own
                        // message.
                        if (source.responseCode != "000" && source.responseCode != "003") {
                            showError(source.responseMessage)
                            return
                        }
                        if (source.responseCode == "003") {
                            permitVisibility.value = View.VISIBLE
                        } else {
                            permitVisibility.value = View.GONE
                        }
                        val permitList = source.permitInfoList
                        // For accepted codes voiceConfig must be present; the assertion throws
                        // otherwise.
                        val voiceConfig = source.voiceConfig!!
                        renderPermits(permitList, voiceConfig)
                    }
                }, object : Consumer<Throwable> {
                    // Network or parsing failures are logged and shown as the generic error
                    // string.
                    override fun accept(e: Throwable) {
                        val tag = "getDataInquiary"
                        Log.e(tag, e.message ?: "")
                        showError(activity.resources.getString(R.string.general_error))
                    }
                })
    }

    /**
     * Empty hooks handed to doOnSubscribe and doOnComplete.
     */
    private object NoOpAction : Action {
        override fun run() {}
    }

    private object NoOpConsumer : Consumer<Disposable> {
        override fun accept(d: Disposable) {}
    }

    val activityRef: LaunchActivity
        get() = this.activity

    /**
     * The clicked view is cast to MovableFloatingActionButton, so this listener fits only that
     * kind of button.
     */
    val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            if (view !=null) {
                val clickedFab = view as MovableFloatingActionButton
                setFab(clickedFab)
                // Before any answer the list is empty, so only the no-permit clip plays.
                if (iconResIds.size > 0) {
                    audioPlayer.playPlaylist(iconResIds, this@InquiryViewModel)
                } else {
                    audioPlayer.playResource(R.raw.there_is_no_permit, this@InquiryViewModel)
                }

                // The icon follows the player state after the play call: pause while playing,
                // sound-on if resumable, else sound-off.
                if (audioPlayer.isPlaying()) {
                    clickedFab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pause_w))
                } else {
                    if (audioPlayer.isResumable()) {
                        clickedFab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sound_on_w))
                    } else {
                        clickedFab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sound_off_w))
                    }
                }
            }
        }
    }

    fun getAdapter(): PermitListAdapter {
        return adapter
    }

    fun setFab(permitFab:MovableFloatingActionButton){
        this.fab = permitFab
    }

    /**
     * Stops current playback first so an old playlist does not keep sounding over the new answer.
     */
    private fun renderPermits(permitList: ArrayList<LinkedHashMap<String, PermitInfo>>, voiceConfig: VoiceConfig) {
        audioPlayer.stop()
        if (iconResIds.size > 0) {
            iconResIds.clear()
        }
        // Example: "ONROAD" gives [permit_status, on_road]; the PLN_DM and PLND* codes add one
        // clip with no status prefix; an unknown code leaves the list empty.
        when (voiceConfig.statusCode) {
            "ONROAD" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.on_road)
            }
            "PLN_DM" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.plnd_md)
            }
            "PLND_107" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.plnd_107)
            }
            "PLND_108" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.plnd_108)
            }
            "PLND" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.plnd)
            }
            "RESD" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.resd)
            }
            "ACCPT" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.accpt)
            }
            "RELEASED" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.released)
            }
            "RVKD_NAFITH_YARD" -> {
                statusVisibility.value = View.VISIBLE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.rvkd_nafith_yard)
            }
            "RVKD_BLUE" -> {
                statusVisibility.value = View.VISIBLE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.rvkd_blue)
            }
            "RVKD_DISP" -> {
                statusVisibility.value = View.VISIBLE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.rvkd_disp)
            }
            "WAITING" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.waiting)
            }
            "ACTIVE" -> {
                statusVisibility.value = View.GONE
                iconResIds.add(R.raw.permit_status)
                iconResIds.add(R.raw.active)
            }
            else -> statusVisibility.value = View.GONE
        }

        hideLoading()

        // Stored map from permit field keys to their display captions
        val captionPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val captions = AppUtils.getObject(captionPrefs, AppConfig.getInstance().keyCaptionsMap, HashMap::class.java) as HashMap<String, String>

        val list = ArrayList<PermitItem>()
        for (i in 0 until permitList.size) {
            val item = permitList[i]

            // LinkedHashMap keys come in insertion order, so rows keep the order the answer gives;
            // keys with no caption are dropped.
            for (key in item.keys) {

                val caption = captions[key]
                val keyValue = item[key]!!.value
                val vCode = item[key]!!.code

                if (caption!==null) {
                    list.add(PermitItem(caption, keyValue, vCode))
                }


            }
            // A "SEP" row closes each permit; two permits with three captioned fields each give
            // eight rows.
            list.add(PermitItem("SEP", "SEP", "SEP"))
        }

        this.adapter.setItems(list)
    }

    /**
     * Does nothing until a button has been clicked and stored in fab.
     */
    override fun resetImage() {
        fab?.let {
        it.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sound_on_w))
        }
    }
}
