/*
 * Holds ImageView and SeekBar extension functions inside a companion object, so callers import
 * them from Extensions.Companion. The loadImage overloads use Glide for URL strings and the direct
 * setters for drawables and bitmaps.
 */
package galdalix.nice.interactive.beforeAfterSlider

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import com.bumptech.glide.Glide

class Extensions {

    companion object {
        fun ImageView.loadImage(imgUrl:String?){
            Glide.with(this.context).load(imgUrl).into(this)
        }

        fun ImageView.loadImage(imgDrawable:Drawable?){
            this.setImageDrawable(imgDrawable)
        }

        fun ImageView.loadImage(imgBitmap:Bitmap?){
            this.setImageBitmap(imgBitmap)
        }


        fun SeekBar.stayVisibleOrGone(stay:Boolean){
            // GONE, unlike INVISIBLE, also removes the bar from the layout.
            this.visibility=if (stay) View.VISIBLE else View.GONE
        }

    }



}
