package com.belmevex.easyfrench.camera.model

import com.google.gson.annotations.SerializedName

/**
 * One text annotation of the online OCR, in the image-annotation JSON form: the text found and
 * the polygon around it, in pixels of the image sent. The first annotation of a result holds the
 * whole text, the next ones one word each.
 */
data class TextAnnotations(
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("boundingPoly") val boundingPoly: BoundingPoly? = null
) {
    data class BoundingPoly(
        @SerializedName("vertices") val vertices: List<Vertex>? = null
    )

    /**
     * A missing coordinate means 0.
     */
    data class Vertex(
        @SerializedName("x") val x: Int? = null,
        @SerializedName("y") val y: Int? = null
    )
}
