/*
 * Shows the image at a file path in a crop view and passes the cropped result back to the hosting
 * activity. newInstance puts the path in the arguments under "PATH", and onViewCreated decodes it
 * and wires the back and crop buttons. A crop click stores the result in the shared companion
 * field croppedBitmap before calling onCroped, so the field is already set when the callback runs.
 */
package com.belmevex.easyfrench.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.FragmentCropImageBinding
import com.belmevex.easyfrench.fragment.BaseFragment

class CropImageFragment : BaseFragment(), View.OnClickListener {

    private var _binding: FragmentCropImageBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    private var imagePath = ""
    /**
     * Set only when the host context implements the interface; without it both clicks notify no
     * one, though crop still updates croppedBitmap.
     */
    private var cropImageCallback: CropImageCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CropImageCallback) {
            cropImageCallback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is cleared only in onDestroy, so a later onCreateView returns the same root,
        // which has to leave its old parent first or adding it to a new one would throw.
        if (_binding == null) {
            _binding = FragmentCropImageBinding.inflate(inflater, container, false)
        } else {
            // Detach the reused root from its previous parent before returning it again
            try {
                (_binding!!.root.parent as? ViewGroup)?.removeView(_binding!!.root)
            } catch (e: Exception) {
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        initCropImageBitmap()
        binding.ivBack.setOnClickListener(this)
        binding.ivCrop.setOnClickListener(this)
    }

    private fun initCropImageBitmap() {
        arguments?.apply {
            imagePath = getString("PATH") ?: ""
            val bitmap = BitmapFactory.decodeFile(imagePath)
            // The return leaves initCropImageBitmap itself, not just the apply block, so an
            // unreadable file shows a toast and leaves the crop view without an image.
            if (bitmap == null) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return
            }
            if (activity != null) {
                if (isSafe()) binding.cropImageView.setImageBitmap(bitmap)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                cropImageCallback?.onBackCrop()
            }
            R.id.iv_crop -> {
                // Written to the companion field, so it stays readable after this fragment is
                // gone.
                croppedBitmap = binding.cropImageView.croppedImage
                cropImageCallback?.onCroped()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }


    interface CropImageCallback {
        fun onBackCrop()
        fun onCroped()
    }

    companion object {
        var croppedBitmap: Bitmap? = null

        /**
         * Creating the fragment this way puts the path under the same "PATH" key that
         * initCropImageBitmap reads.
         */
        fun newInstance(path: String): CropImageFragment {
            val args = Bundle()
            args.putString("PATH", path)
            val fragment = CropImageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
