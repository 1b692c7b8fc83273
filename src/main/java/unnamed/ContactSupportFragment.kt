/*
 * Lets the user write a support note, attach images from the gallery or camera, and send them to a
 * server. onClick checks the text and opens a confirmation dialog, whose yes button starts
 * submitNote. submitNote posts the note and gets back a reference number, which is then passed to
 * uploadImage to send the picked images one at a time through imageIndex. After that, sendEmail
 * sends the reference number and pops the fragment off the back stack. The loading dialog stays up
 * across this whole chain of callbacks, and each branch that ends the chain closes it through
 * hideLoading. onCreate must assign the lateinit fields before onCreateView runs setupViews.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the attach and send views, and onClick tells them apart by
 * view id.
 */
class ContactSupportFragment : Fragment(), View.OnClickListener {
    private lateinit var activity: LaunchActivity
    /**
     * Position in images of the next image to upload. submitNote resets it to 0 before the first
     * upload, and it advances only after a successful one, so it also tells the adapter which item
     * has just finished.
     */
    private var imageIndex = 0
    private var rootView: View? = null
    private var noteText: EditText? = null
    /**
     * Replaced as a whole each time the picker returns, so a new pick drops earlier choices. An
     * empty list makes submitNote skip uploads and go straight to sendEmail.
     */
    private lateinit var images: ArrayList<Image>
    private var imagesRecycler: RecyclerView? = null
    private var imageAdapter: ImageAdapter? = null
    private var preferences: SharedPreferences? = null
    private lateinit var utility: NafithUtils
    private lateinit var loadingView: LoadingDialog

    /**
     * setCancelable(false) keeps back presses from closing the dialog while requests are in
     * flight, so only hideLoading closes it.
     */
    private fun showLoading() {
        loadingView.show()
        loadingView.setCancelable(false)
    }

    /**
     * Each option starts its picker and then dismisses the dialog. The picked images come back
     * later through onActivityResult, not through this method.
     */
    private fun showCameraChooser() {
        val dialog = AlertDialog.Builder(activity)
        val dialogView: View =
            View.inflate(activity, R.layout.choose_camera_method, null)
        dialog.setView(dialogView)
        val rlTitle = dialogView.findViewById<RelativeLayout>(R.id.RLTitle)
        rlTitle.setBackgroundColor(ContextCompat.getColor(activity, R.color.mainColor))
        val gallery = dialogView.findViewById<LinearLayout>(R.id.PopupGellary)
        val camera = dialogView.findViewById<LinearLayout>(R.id.PopupCamera)
        val alertDialog = dialog.create()
        // requireNonNull throws if the dialog has no window. The window is needed to stretch the
        // dialog to full width.
        Objects.requireNonNull(alertDialog.window)
            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gallery.setOnClickListener {
            openGallery()
            alertDialog.dismiss()
        }
        camera.setOnClickListener {
            openCamera()
            alertDialog.dismiss()
        }
        dialogView.findViewById<ImageView>(R.id.popupClose).setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun showConfirmDialog() {
        val dialog = AlertDialog.Builder(activity)
        val dialogView: View =
            View.inflate(activity, R.layout.nafith_popup, null)
        dialog.setView(dialogView)
        val nafithPopupTitle = dialogView.findViewById<TextView>(R.id.nafithPopupTitle)
        nafithPopupTitle.text =
            utility.styleLinkText(activity.getString(R.string.send_comp))
        val nafithPopupMessage = dialogView.findViewById<TextView>(R.id.nafithPopupMessage)
        nafithPopupMessage.text =
            utility.styleLinkText(activity.getString(R.string.make_sure_send_comp))
        val rlYes = dialogView.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val nafithPopupYes = dialogView.findViewById<TextView>(R.id.txtnafithPopupYes)
        nafithPopupYes.text =
            utility.styleLinkText(activity.resources.getString(R.string.yes))
        val rlCancle = dialogView.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val nafithPopupCancle = dialogView.findViewById<TextView>(R.id.txtnafithPopupCancle)
        nafithPopupCancle.text =
            utility.styleLinkText(activity.resources.getString(R.string.no))
        val alertDialog = dialog.create()
        alertDialog.window
            ?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Cancels the confirmation first so that only the loading dialog is on screen while the
        // note is sent.
        rlYes.setOnClickListener {
            alertDialog.cancel()
            showLoading()
            submitNote()
        }
        rlCancle.setOnClickListener {
            alertDialog.dismiss()
        }
        dialogView.findViewById<ImageView>(R.id.popupClose).setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun openCamera() {
        // Starts the picker with this fragment as the target, so the result reaches this
        // fragment's onActivityResult.
        ImagePicker.cameraOnly()
            .start(this)
    }

    private fun openGallery() {
        val builder = ImagePicker.create(this)
        builder.toolbarImageTitle(activity.resources.getString(R.string.get_image))
        builder.toolbarArrowColor(ContextCompat.getColor(activity, R.color.colorWhite))
        builder.showCamera(false)
        // At most three images can be picked from the gallery, and the in-picker camera button is
        // hidden.
        builder.limit(3)
        builder.start()
    }

    private fun hideLoading() {
        // The isShowing check makes repeated calls harmless, which matters because several
        // callbacks call this more than once on the same path.
        if (loadingView.isShowing) {
            loadingView.dismiss()
        }
    }

    private fun setupViews() {
        // Uses activity from onCreate and rootView from onCreateView, so it must run after both.
        activity.setupToolbar(rootView, activity.resources.getString(R.string.suggestionsandcomplaints))
        noteText = rootView!!.findViewById(R.id.et_note)
        rootView!!.findViewById<TextView>(R.id.attach_image).setOnClickListener(this)
        imagesRecycler = rootView!!.findViewById(R.id.attacedImages)
        val mLayoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        imagesRecycler!!.layoutManager = mLayoutManager
        rootView!!.findViewById<View>(R.id.btn_send_note).setOnClickListener(this)
    }

    private fun submitNote() {
        showLoading()
        val mApiHelper: ApiHelper = ApiHelper.getInstance()
        // The note is trimmed before sending. The stored id and token are read from the default
        // preferences, with an empty default when a key is missing.
        val mCall: Call<ArrayList<StatusResponse>> = mApiHelper.service.userInquiryRequest(
            "UserInquiry", noteText!!.text.toString().trim(),
            preferences!!.getString(AppConfig.getInstance().keyCfid, ""),
            preferences!!.getString(AppConfig.getInstance().keyCfToken, "")
        )
        // Retrofit on Android delivers these callbacks on the main thread, so views and toasts are
        // touched directly.
        mCall.enqueue(object : Callback<ArrayList<StatusResponse>> {
            override fun onResponse(call: Call<ArrayList<StatusResponse>>, response: Response<ArrayList<StatusResponse>>) {
                try {
                    // A non-null error body means the server answered with a non-success status.
                    if (response.errorBody() != null) {
                        hideLoading()
                        utility.showGeneralErrorToast()
                    } else {
                        val status = response.body()
                        // Only the first status entry is used. Its reference number keys every later
                        // image upload and the email request. An empty list is treated as an
                        // error.
                        if (status!!.isNotEmpty()) {
                            noteText!!.setText("")
                            // The server's message is shown as given, and the note field is
                            // cleared before any image upload starts.
                            utility.showToast(status[0].responseMessage)
                            if (images.size != 0) {
                                imageIndex = 0
                                uploadImage(status[0].referenceNumber.toInt())
                            } else {
                                sendEmail(status[0].referenceNumber.toInt())
                            }
                        } else {
                            hideLoading()
                            utility.showGeneralErrorToast()
                        }
                    }
                } catch (e: Exception) {
                    hideLoading()
                    utility.showGeneralErrorToast()
                }
            }

            // Covers network and conversion failures. The note is not retried.
            override fun onFailure(call: Call<ArrayList<StatusResponse>>, t: Throwable) {
                utility.showGeneralErrorToast()
                hideLoading()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.attach_image ->
                showCameraChooser()
            R.id.btn_send_note -> {
                // Empty text is checked first, then length. A note of 299 characters opens the
                // confirmation dialog, while 300 or more shows the long-text error. Both errors
                // set the field's error and move focus to it.
                if (TextUtils.isEmpty(noteText!!.text)) {
                    noteText!!.error = utility.styleLinkText(activity.getString(R.string.enter_text_error))
                    noteText!!.requestFocus()
                } else {
                    if (noteText!!.text.toString().length < 300) {
                        showConfirmDialog()
                    } else {
                        noteText!!.error = utility.styleLinkText(activity.getString(R.string.long_text))
                        noteText!!.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Last step of the chain, reached with the reference number either straight from submitNote or
     * after uploadImage runs out of images. When offline it sends nothing, closes the loading
     * dialog and shows the no-internet toast.
     */
    private fun sendEmail(code: Int) {
        if (NafithApp.getInstance().isOnline) {
            val sendEmail: Call<MessageResponse> = ApiHelper.getInstance()
                .service.sendEmailRequest(
                "SendEmail", code.toString(),
                preferences!!.getString(AppConfig.getInstance().keyCfid, ""),
                preferences!!.getString(AppConfig.getInstance().keyCfToken, "")
            )
            sendEmail.enqueue(object : Callback<MessageResponse> {
                override fun onResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
                    if (response.errorBody() != null) {
                        hideLoading()
                        utility.showGeneralErrorToast()
                    }
                    // This also runs after an error response, so the loading dialog is dismissed
                    // and the back stack is popped either way.
                    hideLoading()
                    activity.supportFragmentManager.popBackStack()
                }

                // A failed email request shows a generic error and leaves the fragment on screen,
                // unlike any received response, which pops it.
                override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                    hideLoading()
                    utility.showGeneralErrorToast()
                }
            })
        } else {
            hideLoading()
            utility.showNoInternetToast()
        }
    }

    private fun uploadImage(code: Int) {
        if (NafithApp.getInstance().isOnline) {
            // The chain ends here. Once imageIndex reaches images.size, the email request is sent
            // with the same reference number. With two images, calls run at index 0 and 1, and the
            // call at index 2 goes to sendEmail.
            if (imageIndex < images.size) {
                val originalImage = File(images[imageIndex].path)
                // The body is the file after compressImage has downscaled it in place, sent with a
                // generic image media type.
                val imageBody: RequestBody = RequestBody.create(MediaType.parse("image/*"),
                    compressImage(originalImage)!!)
                val uploadImage: Call<MessageResponse> = ApiHelper.getInstance()
                    .service.uploadImage(
                        imageBody, code.toString(), (imageIndex + 1).toString()
                    )
                uploadImage.enqueue(object : Callback<MessageResponse> {
                    override fun onResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
                        // An error response ends the chain: no later image is sent and sendEmail
                        // is not called. The error text is checked for one specific server
                        // message, which picks the wrong-image toast over the generic upload
                        // toast.
                        if (response.errorBody() != null) {
                            hideLoading()
                            var errorMsg = ""
                            try {
                                errorMsg = response.errorBody()!!.string()
                                if (errorMsg.contains("No data was received in the uploaded file", ignoreCase = false)) {
                                    hideLoading()
                                    utility.showToast(activity.resources.getString(R.string.wrong_image))
                                } else {
                                    hideLoading()
                                    utility.showToast(activity.resources.getString(R.string.error_in_send_images))
                                }
                            } catch (e: IOException) {
                                hideLoading()
                                utility.showToast(activity.resources.getString(R.string.error_in_send_images))
                                errorMsg = e.message!!
                            }
                            Log.e("error", errorMsg)
                        } else {
                            // Marks the just-uploaded position in the adapter before the index
                            // moves on.
                            imageAdapter!!.setUploadedState(imageIndex)
                            // After a successful upload the counter advances and uploadImage
                            // goes on to the next image; after the last one it requests the
                            // email.
                            imageIndex = imageIndex + 1
                            uploadImage(code)
                        }
                    }

                    // On a transport failure the remaining images are skipped and the flow goes on
                    // to sendEmail with the same reference number.
                    override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                        sendEmail(code)
                    }
                })
            } else {
                sendEmail(code)
            }
        } else {
            // When offline, the chain stops at this image and the email request is not sent.
            utility.showToast(activity.resources.getString(R.string.no_internet))
            hideLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_contact_support, container, false)
        // Starts each new view with no attachments, so a send without picks skips the upload step.
        images = ArrayList<Image>()
        setupViews()
        return rootView
    }

    /**
     * The lateinit fields activity, utility and loadingView are assigned only here, and only when
     * getActivity() is non-null. Using them before that throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            activity = getActivity() as LaunchActivity
            preferences =
                PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
            utility = NafithUtils(activity)
            loadingView =
                LoadingDialog(activity)
        }
    }

    /**
     * The first decode reads only the bounds, so it learns the size without allocating pixels. The
     * loop doubles scale while both halved dimensions stay at least REQUIRED_SIZE. For a 4000 by
     * 3000 photo this gives scale 32, because the next halving would give 62 wide, and the second
     * decode yields about 125 by 94 pixels. The result is written back over the same file as JPEG
     * at quality 100, and that file is returned. Any exception returns null.
     */
    private fun compressImage(filePath: File): File? {
        return try {
            val o = BitmapFactory.Options()
            o.inJustDecodeBounds = true
            o.inSampleSize = 6
            var inputStream: FileInputStream = FileInputStream(filePath)
            BitmapFactory.decodeStream(inputStream, null, o)
            inputStream.close()
            val REQUIRED_SIZE = 75
            var scale = 1
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2
            }
            val o2 = BitmapFactory.Options()
            o2.inSampleSize = scale
            inputStream = FileInputStream(filePath)
            var selectedBitmap: Bitmap? = null
            selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2)
            inputStream.close()
            // The file already exists, so createNewFile leaves it in place, and the stream below
            // truncates it before the new JPEG is written.
            filePath.createNewFile()
            val outputStream = FileOutputStream(filePath)
            selectedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()
            filePath
        } catch (e: Exception) {
            Log.e("EX", e.message)
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // shouldHandle filters out results that did not come from the picker. A non-empty pick
        // gets a fresh ImageAdapter built over the new list. An empty pick shows the limit toast
        // instead.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get a list of picked images
            images = ImagePicker.getImages(data) as ArrayList<Image>
            if (images.size > 0) {
                imageAdapter = ImageAdapter(images, activity)
                imagesRecycler!!.adapter = imageAdapter
            } else {
                utility.showToast(activity.resources.getString(R.string.limit_attach))
            }
        }
        // super is called for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
