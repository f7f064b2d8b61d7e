/*
 * Hosts a fullscreen flow with a single container that swaps between CameraFragment and
 * DetectFragment. When compression finishes or a crop completes, it moves forward to
 * DetectFragment, passing an empty path after a crop. isDetectFragment records that the detect
 * screen is showing, so back returns to a new CameraFragment with a slide animation instead of
 * closing the activity.
 */
package com.belmevex.easyfrench.camera

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.listener.PictureTakenCallback

class CaptureActivity : AppCompatActivity(), PictureTakenCallback, CropImageFragment.CropImageCallback {

    private var fragmentManager: FragmentManager = supportFragmentManager
    private var isDetectFragment: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_capture)
        fragmentManager = supportFragmentManager

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // current fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CameraFragment())
                .commit()
        }
    }

    /**
     * commitAllowingStateLoss lets the swap go ahead even after state is saved, for example when
     * compression finishes while the activity is in the background.
     */
    private fun replaceFragmentNext(fragment: Fragment) {
        if (isFinishing || isFinishing) return
        isDetectFragment = true
        fragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    private fun replaceFragmentPrev(fragment: Fragment) {
        if (isFinishing || isFinishing) return
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onPreCompressor() {

    }

    override fun onPostCompressor(path: String) {
        replaceFragmentNext(DetectFragment.newInstance(path))
    }

    override fun onCroped() {
        replaceFragmentNext(DetectFragment.newInstance(""))
    }

    override fun onBack() {
        onBackPressed()
    }

    override fun onBackCrop() {
        onBackPressed()
    }

    /**
     * From the detect screen, back shows a new camera screen and clears the flag; otherwise the
     * activity handles back as usual.
     */
    override fun onBackPressed() {
        if (isDetectFragment){
            replaceFragmentPrev(CameraFragment())
            isDetectFragment = false
        }
        else {
            super.onBackPressed()
        }
    }
}
