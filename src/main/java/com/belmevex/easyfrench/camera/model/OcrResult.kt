package com.belmevex.easyfrench.camera.model

import android.graphics.Rect

/**
 * What the offline OCR read from an image: the whole text, and each character with its box in
 * pixels of the image (the two lists go by the same index).
 */
class OcrResult(
    val text: String?,
    val characterBoundingBoxes: List<Rect>,
    val characters: List<String>
)
