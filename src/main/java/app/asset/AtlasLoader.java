package app.asset;

import d.a.a.g_2;
import d.a.a.s.k_2;
import d.a.a.s.s.m_2;

public class AtlasLoader {
   public static m_2 loadAtlas(String atlasPath) {
      byte[] imgdata = g_2.e.b(atlasPath).r();
      // Only data accepted by d.b.b_2.k is passed through d.b.b_2.h. Other bytes are decoded as
      // read.
      if(d.b.b_2.k(imgdata)) {
         imgdata = d.b.b_2.h(imgdata);
      }

      k_2 pixmap = new k_2(imgdata, 0, imgdata.length);
      return new m_2(new d.a.a.s.m_2(pixmap));
   }
}
