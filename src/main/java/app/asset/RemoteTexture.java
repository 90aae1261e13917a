package app.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.WidgetFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RemoteTexture {
   public TextureRegionDrawable sprite;

   public RemoteTexture(final String url, int width, int height) {
      // The sprite shows a blank width by height texture at once. It stays blank if the download
      // fails, since errors are swallowed.
      final Texture texture = WidgetFactory.createBlankTexture(width, height).getTexture();
      this.sprite = new TextureRegionDrawable(new TextureRegion(texture, 0, 0, width, height));
      // Download on a worker thread, then update the texture on the render thread
      (new Thread(new Runnable() {
         public void run() {
            try {
               byte[] data = UrlDownloader.download(url);
               if (data != null) {
                  Pixmap sample = new Pixmap(data, 0, data.length);
                  // The sizes are kept in finals because sample is disposed before the posted
                  // runnable runs.
                  final int sampleWidth = sample.getWidth();
                  final int sampleHeight = sample.getHeight();
                  int textureWidth = MathUtils.nextPowerOfTwo(sample.getWidth());
                  int textureHeight = MathUtils.nextPowerOfTwo(sample.getHeight());
                  // pixmap is sized from MathUtils.nextPowerOfTwo of each side, with the sample copied in at 0,0. The
                  // region is then set back to the sample's own size.
                  final Pixmap pixmap = new Pixmap(textureWidth, textureHeight, sample.getFormat());
                  pixmap.drawPixmap(sample, 0, 0, 0, 0, sample.getWidth(), sample.getHeight());
                  sample.dispose();
                  Gdx.app.postRunnable(new Runnable() {
                     public void run() {
                        Texture loaded = new Texture(pixmap);
                        texture.load(loaded.getTextureData());
                        // The upload is done, so the temporary texture and the pixmap can go.
                        loaded.dispose();
                        pixmap.dispose();
                        RemoteTexture.this.sprite.getRegion().setRegion(0, 0, sampleWidth, sampleHeight);
                     }
                  });
               }
            } catch (Exception e) {
            }

         }
      })).start();
   }
}
