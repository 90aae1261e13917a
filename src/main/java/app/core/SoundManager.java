/*
 * Plays named sound effects and one looping music track, sending them to the H5 bridge on WebGL
 * and to AssetCache Sound and Music objects elsewhere. Each setting's off flag is a Prefs boolean
 * stored under the enum constant's name, and each of the two play paths checks its flag first. On
 * desktop every setting reads as off, so nothing plays there. The short play methods only choose a
 * sound name.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import gameGDX.H5;
import com.badlogic.gdx.audio.Music;

public class SoundManager {
    /**
     * Used both to start the track and to stop it in toggleSound.
     */
    public static String musicKey = "ms_Music";
    
    public static void playWord() {
        playSound("sfx_Word");
    }
    
    public static void playWord2() {
        playSound("sfx_Word2");
    }
    
    public enum SoundSetting {
        sound,
        music,
        vibrate
    }

    public static void toggleSound(Image image, SoundSetting setting) {
        // On desktop the stored flag still flips, but isSwitchedOff keeps returning true there, so the
        // label and music never change on that platform.
        Prefs.putBoolean(setting.name() , !isSwitchedOff(setting));
        // The flag written above means off when true, so a saved false (on) becomes true. This
        // image then switches to "audioOff" centred where it was, and the music stops.
        ActorUtils.placeNamedImageAtSize(image, getToggleLabel(setting));
        switch (setting) {
            case music:
                if (isSwitchedOff(setting))
                    AssetCache.getMusic(musicKey).stop();
                else
                    playMusic();
                break;
            case sound:
            // These cases only save the flag. playSoundAtVolume reads the sound flag on every
            // call, and within this class vibrate is read only by getToggleLabel.
            case vibrate:
                break;
        }
    }

    public static void playMusic() {
        playMusicTrack(musicKey);
    }

    // true means the setting is switched off; desktop builds always report it off
    public static boolean isSwitchedOff(SoundSetting setting) {
        if (ActorUtils.isDesktop())
            return true;
        // A setting that was never saved counts as on.
        return Prefs.getBoolean(setting.name(), false);
    }

    public static String getToggleLabel(SoundSetting setting) {
        return isSwitchedOff(setting) ? "audioOff" : "audioOn";
    }

    public static void playMusicTrack(String musicName) {
        startMusic(musicName, 1);
    }

    public static void startMusic(String musicName, float volume) {
        if (isSwitchedOff(SoundSetting.music))
            return;
            
        if (ActorUtils.isWebGL()) {
            // WebGL plays by asset path through H5, and volume is not passed there.
            H5.playMusic(AssetCache.getPath(musicName));
        } else {
            ActorUtils.runSafelyNamed(() -> {
                Music music = AssetCache.getMusic(musicName);
                music.setLooping(true);
                music.play();
                // Volume is applied after play starts, and the track loops until it is stopped.
                music.setVolume(volume);
            }, "Music: " + musicName);
        }
    }

    public static void playSound(String soundName) {
        playSoundAtVolume(soundName, 1);
    }

    public static void playSoundAtVolume(String soundName, float volume) {
        if (isSwitchedOff(SoundSetting.sound))
            return;
        ActorUtils.runSafelyNamed(() -> {
            if (!ActorUtils.isWebGL()) {
                // Non-WebGL builds play with Sound.play(volume). On WebGL the volume is dropped.
                AssetCache.getSound(soundName).play(volume);
            } else {
                H5.playSound(AssetCache.getPath(soundName));
            }
        }, "Sound: " + soundName);
    }

    public static void playCalMoney() {
        playSound("sfx_CalMoney");
    }

    public static void playCard() {
        playSound("sfx_Card");
    }

    public static void playCardFlip() {
        playSound("sfx_CardFlip");
    }

    public static void playClick() {
        playSound("sfx_Click");
    }

    public static void playCoin() {
        playSound("sfx_Coin");
    }

    public static void playCoin2() {
        playSound("sfx_Coin2");
    }
    public static void playDailyGift() {
        playSound("sfx_DailyGift");
    }

    public static void playDoneOneTask() {
        playSound("sfx_DoneOneTask");
    }

    public static void playWinOrLose(boolean isWin) {
        playSound(isWin ? "sfx_Win" : "sfx_Lose");
    }

    public static void playFirework() {
        playSound("sfx_Firework");
    }

    public static void playOpenGift() {
        playSound("sfx_OpenGift");
    }

    public static void playPlayerMoveTask() {
        playSound("sfx_PlayerMoveTask");
    }

    public static void playSkip() {
        playSound("sfx_Skip");
    }

    public static void playSmile() {
        // Picks "sfx_Smile0", "sfx_Smile1" or "sfx_Smile2", because randomInt includes both
        // bounds.
        playSound("sfx_Smile" + ActorUtils.randomInt(0, 2));
    }
    
    public static void playSortCard() {
        playSound("sfx_SortCard");
    }
    
    public static void playSpin() {
        playSound("sfx_Spin");
    }
    
    public static void playTurn() {
        playSound("sfx_Turn");
    }
    
}
