// Backend stand-in (not app code): the image work of the stand-in, done with java.awt / javax.imageio
// (headless). Theme art is drawn here (plain shapes); the "AI" tools are plain computations on the
// uploaded pixels: face swap composes the face into the theme's face ovals, enhance scales ×2,
// colourise tints the grey levels, background removal clears the border colour. Videos are
// encoded and read with jcodec; a video swap composes the faces into each frame of the theme's clip.
package galdalix.nice.interactive.backend

import java.awt.Color
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.geom.Ellipse2D
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.max
import org.jcodec.api.awt.AWTFrameGrab
import org.jcodec.api.awt.AWTSequenceEncoder
import org.jcodec.common.io.NIOUtils

internal object Images {
    const val WIDTH = 240
    const val HEIGHT = 320

    init {
        System.setProperty("java.awt.headless", "true")
    }

    /** Where the faces sit in a theme image: one oval, or two side by side for couple themes. */
    fun faceSlots(couple: Boolean): List<Rectangle> =
        if (couple) listOf(Rectangle(36, 70, 72, 90), Rectangle(132, 70, 72, 90)) else listOf(Rectangle(80, 60, 80, 100))

    /** A theme picture: a coloured backdrop, a body block per person and a pale oval per face. */
    fun theme(rgb: Int, couple: Boolean): BufferedImage {
        val image = BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color(rgb)
        g.fillRect(0, 0, WIDTH, HEIGHT)
        for (slot in faceSlots(couple)) {
            g.color = Color(rgb).darker()
            g.fillRoundRect(slot.x - 20, slot.y + slot.height - 10, slot.width + 40, HEIGHT, 40, 40)
            g.color = Color(0xF1C9A5)
            g.fill(Ellipse2D.Double(slot.x.toDouble(), slot.y.toDouble(), slot.width.toDouble(), slot.height.toDouble()))
        }
        g.dispose()
        return image
    }

    /** One colour; with [oval] a skin-coloured oval on it (the default faces). */
    fun solid(rgb: Int, width: Int = WIDTH, height: Int = HEIGHT, oval: Int? = null): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(rgb)
        g.fillRect(0, 0, width, height)
        oval?.let { g.color = Color(it); g.fillOval(width / 5, height / 10, width * 3 / 5, height * 4 / 5) }
        g.dispose()
        return image
    }

    fun crop(image: BufferedImage, r: Rectangle): BufferedImage = copy(image.getSubimage(r.x, r.y, r.width, r.height))

    /** Face swap: each face is scaled to cover its slot and drawn clipped to the slot's oval. */
    fun swap(theme: BufferedImage, faces: List<BufferedImage>, couple: Boolean): BufferedImage {
        val out = copy(theme)
        val g = out.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        faceSlots(couple).zip(faces).forEach { (slot, face) ->
            val scale = max(slot.width.toDouble() / face.width, slot.height.toDouble() / face.height)
            val w = (face.width * scale).toInt()
            val h = (face.height * scale).toInt()
            g.clip = Ellipse2D.Double(slot.x.toDouble(), slot.y.toDouble(), slot.width.toDouble(), slot.height.toDouble())
            g.drawImage(face, slot.x + (slot.width - w) / 2, slot.y + (slot.height - h) / 2, w, h, null)
        }
        g.dispose()
        return out
    }

    fun upscale(image: BufferedImage): BufferedImage {
        val out = BufferedImage(image.width * 2, image.height * 2, BufferedImage.TYPE_INT_ARGB)
        val g = out.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC)
        g.drawImage(image, 0, 0, out.width, out.height, null)
        g.dispose()
        return out
    }

    /** Colourise: every pixel's grey level is mapped onto a warm tint. */
    fun colourise(image: BufferedImage): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val c = image.getRGB(x, y)
            val l = (0.299 * (c shr 16 and 255) + 0.587 * (c shr 8 and 255) + 0.114 * (c and 255))
            val r = (l * 1.05 + 30).toInt().coerceIn(0, 255)
            val gr = (l * 0.95 + 12).toInt().coerceIn(0, 255)
            val b = (l * 0.75).toInt().coerceIn(0, 255)
            out.setRGB(x, y, (r shl 16) or (gr shl 8) or b)
        }
        return out
    }

    /** Background removal: the commonest border colour, and colours near it, become transparent. */
    fun removeBackground(image: BufferedImage, tolerance: Int = 24): BufferedImage {
        val edge = (0 until image.width).flatMap { listOf(it to 0, it to image.height - 1) } +
            (0 until image.height).flatMap { listOf(0 to it, image.width - 1 to it) }
        val bg = edge.groupingBy { (x, y) -> image.getRGB(x, y) }.eachCount().maxByOrNull { it.value }!!.key
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val c = image.getRGB(x, y)
            out.setRGB(x, y, if (listOf(16, 8, 0).all { abs((c shr it and 255) - (bg shr it and 255)) <= tolerance }) 0 else c or (0xFF shl 24))
        }
        return out
    }

    fun read(bytes: ByteArray): BufferedImage? = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

    fun read(file: File): BufferedImage = ImageIO.read(file)

    /** Writes PNG or GIF by the file's extension (a GIF is written as one frame). */
    fun write(image: BufferedImage, file: File): File {
        file.parentFile.mkdirs()
        val format = file.extension.lowercase()
        ImageIO.write(if (format == "gif") copy(image) else image, format, file)
        return file
    }

    /** The stand-in's videos: [FRAMES] frames at [FPS] frames a second, H.264 in MP4 (jcodec, plain Java). */
    const val FRAMES = 6
    const val FPS = 6

    /** A theme video: the theme picture with a white bar moving along its foot, one step a frame. */
    fun themeVideo(art: BufferedImage, file: File): File = writeMp4((0 until FRAMES).map { i ->
        copy(art).also { val g = it.createGraphics(); g.color = Color(0xFFFFFF); g.fillRect(i * (WIDTH - 40) / (FRAMES - 1), HEIGHT - 24, 40, 12); g.dispose() }
    }, file)

    fun writeMp4(frames: List<BufferedImage>, file: File): File {
        file.parentFile.mkdirs()
        val encoder = AWTSequenceEncoder.createSequenceEncoder(file, FPS)
        frames.forEach(encoder::encodeImage)
        encoder.finish()
        return file
    }

    fun readMp4(file: File): List<BufferedImage> = NIOUtils.readableChannel(file).use { channel ->
        val grab = AWTFrameGrab.createAWTFrameGrab(channel)
        generateSequence { grab.frame }.toList()
    }

    private fun copy(image: BufferedImage): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        val g = out.createGraphics()
        g.drawImage(image, 0, 0, null)
        g.dispose()
        return out
    }
}
