/*
 * Shows a camera screen that captures a photo or picks one from the gallery, compresses it, and
 * hands the compressed file's path to the host through PictureTakenCallback. Captured pictures are
 * written on a lazily created background HandlerThread, then compressed on the RxJava io
 * scheduler, with the result delivered on the main thread. The host activity must implement
 * PictureTakenCallback, because onAttach casts the context to it; onPreCompressor fires before
 * capture and onPostCompressor after compression. A flash button cycles through three modes kept
 * in parallel arrays, and a download button fetches English OCR data into app external storage.
 */
package com.belmevex.easyfrench.camera

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.camera.utils.OcrInitAsyncTask
import com.belmevex.easyfrench.databinding.FragmentCameraBinding
import com.belmevex.easyfrench.fragment.BaseFragment
import com.belmevex.easyfrench.listener.PictureTakenCallback
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.app.GlobalHelperKT
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction

import id.zelory.compressor.Compressor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference

class CameraFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so the safe calls drop any callbacks that arrive
     * after detach.
     */
    private var captureCallback: PictureTakenCallback? = null
    /**
     * Nulled only in onDestroy, not in onDestroyView, so the inflated view outlives view
     * recreation and onCreateView can reuse it.
     */
    private var _binding: FragmentCameraBinding? = null

    /**
     * Created lazily by backgroundHandler; onDestroy quits its looper.
     */
    private var mBackgroundHandler: Handler? = null
    /**
     * Index into FLASH_OPTIONS and FLASH_ICONS, kept within 0..2 by the modulo in onClick.
     */
    private var mCurrentFlash = 0

    /**
     * Matched in onActivityResult to recognise the gallery pick.
     */
    private val PICK_IMAGE_REQUEST = 123

    /**
     * Must stay in the same order as FLASH_ICONS; index 0, AUTO, is the starting mode.
     */
    private val FLASH_OPTIONS: Array<Flash> =
        arrayOf(
            Flash.AUTO,
            Flash.OFF,
            Flash.ON
        )

    private val FLASH_ICONS: IntArray = intArrayOf(
        R.drawable.ic_flash_auto,
        R.drawable.ic_flash_off,
        R.drawable.ic_flash_on
    )

    /**
     * Throws if read before onCreateView inflates the view or after onDestroy clears _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuse the existing view by detaching it from its old parent
        val parent = _binding?.root?.parent
        // If a view from an earlier onCreateView is still attached to a parent, it is detached so
        // it can be returned again. Otherwise a fresh binding is inflated, which also covers the
        // first call, when there is no binding yet.
        if (parent is ViewGroup) {
            parent.removeView(binding.root)
        } else {
            _binding = FragmentCameraBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement PictureTakenCallback.
        captureCallback = context as PictureTakenCallback
    }

    override fun onDetach() {
        captureCallback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the camera to this fragment's lifecycle so that it opens and closes with it.
        binding.cameraView.setLifecycleOwner(this)
        binding.btnZoom.setOnClickListener(this)
        binding.btnFlash.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.btnGallery.setOnClickListener(this)
        binding.tvGrallery.setOnClickListener(this)
        binding.btnDownload.setOnClickListener(this)
        binding.tvDownload.setOnClickListener(this)
        binding.takePictureFab.setOnClickListener(this)
        initUi()
    }

    /**
     * Maps pinch to zoom and tap to focus, resets flash to AUTO, and hides the flash button when
     * the device reports no flash feature.
     */
    private fun initUi() {
        binding.cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
        binding.cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        mCurrentFlash = 0
        Glide.with(this)
            .load(FLASH_ICONS[mCurrentFlash])
            .into(binding.btnFlash)
        binding.cameraView.flash = FLASH_OPTIONS[mCurrentFlash]
        if (activity != null && (activity?.packageManager?.hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH
            ) == true)
        ) {
            binding.btnFlash.visibility = View.VISIBLE
        } else {
            binding.btnFlash.visibility = View.GONE
        }

        // Clearing first stops a reused CameraView from collecting another listener each time the
        // view is created.
        binding.cameraView.clearCameraListeners()
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // The file write and compression are posted off the main thread onto the single
                // background handler.
                val handler = backgroundHandler
                handler.post {
                    // Every capture overwrites the same picture.jpg in the app's pictures
                    // directory.
                    val file =
                        File(
                            activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "picture.jpg"
                        )
                    // Once toFile completes, the callback writes result.data to the same file
                    // again and then compresses it.
                    result.toFile(file) { file1: File? ->
                        var output: OutputStream? = null
                        try {
                            output = FileOutputStream(file)
                            output.write(result.data)
                            output.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            return@toFile
                        } finally {
                            // Closes the stream again in case write threw before the earlier close
                            // ran.
                            try {
                                output?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // This is skipped when the write above threw.
                        compressorImage(file)
                    }
                }
                super.onPictureTaken(result)
            }
        })
    }

    /**
     * Compresses on the io scheduler and reports the new path on the main thread. On failure it
     * shows a toast, but only while the fragment is still added. Does nothing when the fragment
     * has no activity.
     */
    private fun compressorImage(file: File) {
        if (activity == null) return
        Compressor(activity)
            .compressToFileAsFlowable(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file1: File? ->
                captureCallback?.onPostCompressor(file1!!.absolutePath)
            }, { throwable: Throwable ->
                throwable.printStackTrace()
                if (isAdded) Toast.makeText(
                    activity,
                    resources.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            })
    }

    /**
     * Starts one HandlerThread named background on first use and reuses it for every capture until
     * onDestroy quits it.
     */
    private val backgroundHandler: Handler
        get() {
            if (mBackgroundHandler == null) {
                val thread = HandlerThread("background")
                thread.start()
                mBackgroundHandler = Handler(thread.looper)
            }
            return mBackgroundHandler!!
        }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. Returns null when
     * there is no activity, no cursor, no rows or no such column.
     */
    private fun getPath(uri: Uri): String? {
        if (activity == null) return null
        var path: String? = null
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity?.contentResolver?.query(uri, projection, null, null, null)
        if (cursor != null) {
            val column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            if (cursor.count > 0 && column_index >= 0) {
                path = cursor.getString(column_index)
            }
            cursor.close()
        }
        return path
    }

    /**
     * onPreCompressor is sent before capture so the host can react; the picture itself arrives in
     * the CameraListener set up in initUi.
     */
    private fun takePicture() {
        if (binding.cameraView != null) {
            captureCallback?.onPreCompressor()
            binding.cameraView.takePicture()
        }
        viewLifecycleOwner.lifecycle
    }

    /**
     * Opens the system image picker, whose choice comes back through onActivityResult with
     * PICK_IMAGE_REQUEST. Shows a toast if no app can handle the pick.
     */
    private fun getImageFormGallery() {
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        try {
            startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(
                context,
                resources.getString(R.string.pick_from_gallery_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick whose Uri resolves to a path is compressed; cancelled or
        // unresolvable picks are ignored without notice.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                val path = data.data?.let { getPath(it) }
                if (path != null) {
                    compressorImage(File(path))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Request code 3 is the one the gallery button passes, and the picker opens only if the
        // first permission was granted.
        if (requestCode == 3 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getImageFormGallery()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.take_picture_fab -> takePicture()
            R.id.btn_back -> captureCallback?.onBack()
            R.id.btn_flash -> {
                // Cycles AUTO to OFF to ON and back: from index 2, (2 + 1) % 3 gives 0, and the
                // icon and camera flash follow the same index.
                mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.size
                Glide
                    .with(this)
                    .load(FLASH_ICONS[mCurrentFlash])
                    .into(binding.btnFlash)
                binding.cameraView.flash = FLASH_OPTIONS[mCurrentFlash]
            }
            // Opens the gallery at once if read-storage permission is held; otherwise it asks for
            // it and continues in onRequestPermissionsResult.
            R.id.btn_gallery, R.id.tv_grallery -> {
                context?.let {
                    if ((ActivityCompat.checkSelfPermission(
                            it,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED)
                    ) {
                        getImageFormGallery()
                    } else {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            3
                        )
                    }
                }
            }
            R.id.btn_download, R.id.tv_download -> {downloadOCROffline()}
        }
    }

    /**
     * Starts the English OCR data download into app external storage. The callback treats an empty
     * result as failure and otherwise marks OCR data as present in preferences. Toasts show only
     * while isSafe holds.
     */
    private fun downloadOCROffline() {
        val context = this.context ?: return
        val externalDir = getStorageDirectory() ?: return

        OcrInitAsyncTask(
            WeakReference(context),
            GlobalHelperKT.ENGLISH_ORC_CODE,
            GlobalHelperKT.ENGLISH,
            false,
            0,
            object : StringCallback {
                override fun execute(data: String) {
                    if (data.isEmpty()) {
                        if (isSafe)
                            Toast.makeText(
                                this@CameraFragment.context,
                                getString(R.string.cant_download_data),
                                Toast.LENGTH_SHORT
                            ).show()
                    } else {
                        preferenceHelper?.setOcrDataExist(true)
                        if (isSafe)
                            Toast.makeText(
                                this@CameraFragment.context,
                                getString(R.string.download_success),
                                Toast.LENGTH_SHORT
                            ).show()
                    }
                }
            }
        ) {
            // The trailing lambda shows the cannot-download toast when NetworkHelper reports no
            // network.
            if (!NetworkHelper.isNetWork(this@CameraFragment.context) && isSafe)
                Toast.makeText(this@CameraFragment.context, getString(R.string.cant_download_data), Toast.LENGTH_SHORT)
                    .show()
        }.execute(externalDir.toString())
    }

    /**
     * Returns null, which makes downloadOCROffline stop, when external storage is not mounted or
     * the fragment has no context.
     */
    private fun getStorageDirectory(): File? {
        var externalStorageDirectory: File? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            if (context != null) {
                externalStorageDirectory =
                    context?.getExternalFilesDir(Environment.MEDIA_MOUNTED)
            }
        }
        return externalStorageDirectory
    }

    /**
     * quitSafely lets writes that were already due finish before the thread stops. Nulling the
     * handler means a later capture would start a new thread, and the binding is released here
     * too.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mBackgroundHandler != null) {
            mBackgroundHandler!!.looper.quitSafely()
            mBackgroundHandler = null
        }
        _binding = null
    }
}
