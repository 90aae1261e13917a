package app.asset;

import app.codec.DataCodec;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;

public class AtlasLoader {
   public static TextureRegion loadRegion(String imagePath) {
      byte[] imgdata = Gdx.files.internal(imagePath).readBytes();
      // Only data accepted by DataCodec.isEncoded is passed through DataCodec.decode. Other bytes are decoded as
      // read.
      if(DataCodec.isEncoded(imgdata)) {
         imgdata = DataCodec.decode(imgdata);
      }

      Pixmap pixmap = new Pixmap(imgdata, 0, imgdata.length);
      return new TextureRegion(new Texture(pixmap));
   }
}
