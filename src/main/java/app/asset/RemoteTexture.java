package app.asset;

import d.a.a.s.m_2;
import d.a.a.u.g_2;
import d.a.a.w.a.l.k_2;

import app.core.WidgetFactory;

public class RemoteTexture {
   public k_2 sprite;

   public RemoteTexture(final String url, int width, int height) {
      // The sprite shows a blank width by height texture at once. It stays blank if the download
      // fails, since errors are swallowed.
      final m_2 texture = WidgetFactory.createBlankTexture(width, height).f();
      this.sprite = new k_2(new d.a.a.s.s.m_2(texture, 0, 0, width, height));
      // Download on a worker thread, then update the texture on the render thread
      (new Thread(new Runnable() {
         public void run() {
            try {
               byte[] data = UrlDownloader.download(url);
               if (data != null) {
                  d.a.a.s.k_2 sample = new d.a.a.s.k_2(data, 0, data.length);
                  // The sizes are kept in finals because sample is disposed before the posted
                  // runnable runs.
                  final int sampleWidth = sample.M();
                  final int sampleHeight = sample.K();
                  int textureWidth = g_2.f(sample.M());
                  int textureHeight = g_2.f(sample.K());
                  // pixmap is sized from g_2.f of each side, with the sample copied in at 0,0. The
                  // region is then set back to the sample's own size.
                  final d.a.a.s.k_2 pixmap = new d.a.a.s.k_2(textureWidth, textureHeight, sample.s());
                  pixmap.j(sample, 0, 0, 0, 0, sample.M(), sample.K());
                  sample.dispose();
                  d.a.a.g_2.a.postRunnable(new Runnable() {
                     public void run() {
                        texture.V((new m_2(pixmap)).R());
                        RemoteTexture.this.sprite.q().l(0, 0, sampleWidth, sampleHeight);
                     }
                  });
               }
            } catch (Exception e) {
            }

         }
      })).start();
   }
}
