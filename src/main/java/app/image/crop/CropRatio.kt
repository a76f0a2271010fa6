/*
 * Sets of crops keyed by aspect ratio or scaling mode. ImageCropConfig picks one crop from a set
 * according to a target width.
 */
package app.image.crop

/**
 * List order does not matter, because selection sorts by width before picking. Every crop listed
 * needs a non-null width, since the selection reads it with !!.
 */
enum class CropRatio(val availableCrops: List<Crop>) {
    RATIO_16_9(
        listOf(
            Crop.R250,
            Crop.R500,
            Crop.N615,
            Crop.N810,
            Crop.S1168v,
            Crop.S1200d
        )
    ),

    RATIO_3_2(
        listOf(
            Crop.S52,
            Crop.S180,
            Crop.S225,
            Crop.S308,
            Crop.S470,
            Crop.S508,
            Crop.S650,
            Crop.S810,
            Crop.S1023
        )
    ),

    RATIO_2_3(
        listOf(
            Crop.S158,
            Crop.S220,
            Crop.S465a,
            Crop.S615c
        )
    ),

    SCALED_HEIGHT(
        listOf(
            Crop.S310b,
            Crop.S510b,
            Crop.S615b,
            Crop.S2048
        )
    ),

    SCALED_WIDTH(
        listOf(
            Crop.S927,
            Crop.S1227b
        )
    )
}
