package app.image.crop

/**
 * Image-server crops. The width is the crop's pixel width; ratio is the path segment the server
 * expects in an image URL template, the constant's name in lower case (for example "s1168v").
 */
enum class Crop(val width: Int?) {
    R250(250),
    R500(500),
    N615(615),
    N810(810),
    S1168v(1168),
    S1200d(1200),
    S52(52),
    S180(180),
    S225(225),
    S308(308),
    S470(470),
    S508(508),
    S650(650),
    S810(810),
    S1023(1023),
    S158(158),
    S220(220),
    S465a(465),
    S615c(615),
    S310b(310),
    S510b(510),
    S615b(615),
    S2048(2048),
    S927(927),
    S1227b(1227);

    val ratio: String
        get() = name.lowercase()
}
