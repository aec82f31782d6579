/*
 * Streams a fixed list of 114 remote MP3 recordings through a single MediaPlayer and shows their
 * titles in a ListView with playback controls and a time display. onCreate checks the package
 * name, wires the buttons and the list to the shared player field, fills the playlist and then
 * starts a background thread that moves the seek bar each second. A list tap, Next and Previous
 * load an entry by its index, and the Play, Next, Previous and list handlers also request a
 * full-screen interstitial ad. The seek bar's range is the track duration in milliseconds, so its
 * progress is used both as a seek target and as the time shown in Tv_time1.
 */
package com.telralor.quranonlin;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity3 extends AppCompatActivity
{
    /**
     * The three fragments are joined in onCreate, and the installed package name must equal the
     * result character for character, because compareTo returns 0 only on an exact match.
     */
    String packagePrefix="com.seou";
    String packageMiddle="dchirm.qu";
    String packageSuffix="ranonlin";

    /**
     * Static, so every instance of this activity and its SeekBarThread read and write one field;
     * onCreate and the list click each put a new player in it, and the buttons act on whichever
     * player is there when they run.
     */
    private static MediaPlayer mp;
    /**
     * Index into fullsongpath of the entry last chosen by Next, Previous or the list; Next and
     * Previous step from it and wrap around at either end.
     */
    private int currentSongIndex = 0;
    /**
     * Last progress the seek bar reported, in milliseconds; it is applied to the player only when
     * the user lets go of the bar.
     */
    private int fprogress1;
    private TextView Tv_time1;
    private ImageButton Play,Next,Previous,Forward,Backward;
    private SeekBar seekBar1;
    /**
     * Jump sizes for Forward and Backward, in milliseconds, so each press moves 5 seconds.
     */
    private int seekForwardTime = 5000, seekBackwardTime = 5000;
    ArrayList<Song> fullsongpath = new ArrayList<Song>();
    InterstitialAd mInterstitialAd;
    /**
     * Each handler that requests an ad assigns a fresh instance here, and the listener reads this
     * field again when an ad loads.
     */
    private InterstitialAd interstitial;
    /**
     * Started as the last step of onCreate and interrupted in onDestroy, which ends its loop.
     */
    SeekBarThread seekBarThread;
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // crash deliberately when running under a different package name
        String packageName = this.getPackageName();
        int flag = packageName.compareTo(packagePrefix+packageMiddle+packageSuffix);
        if (flag != 0){
            // Calling getBytes on a null reference throws NullPointerException, so onCreate ends
            // here when the names differ.
            String error = null;
            byte[] bytes  = error.getBytes();
        }
        // These IDs must exist in activity_main3, since each view is used without a null check in
        // the listeners below.
        seekBar1 = findViewById(R.id.seekBar);
        Play = findViewById(R.id.play);
        Next = findViewById(R.id.next);
        Previous = findViewById(R.id.buck);
        Backward = findViewById(R.id.backward);
        Forward = findViewById(R.id.naxtward);
        Tv_time1 = findViewById(R.id.time);
        // The new player has no data source until playSong or a list tap gives it one.
        mp = new MediaPlayer();

        AdView mAdView5 = findViewById(R.id.ads5);
        // The banner ad is requested once per onCreate and is independent of playback.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView5.loadAd(adRequest);


        // Toggles between pause and start on the shared player and swaps the button image to
        // match; only the resume branch also requests an interstitial ad.
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check for already playing
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        // Changing button image to play button
                        Play.setImageResource(R.drawable.btn_play);
                    }
                } else {
                    // Resume song
                    if (mp != null) {
                        mp.start();
                        // Changing button image to pause button
                        Play.setImageResource(R.drawable.btn_pause);
                    }
                    // A new interstitial is built and requested on every resume, so a user who
                    // pauses and resumes often triggers one ad request each time.
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(getString(R.string.ads25));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    // The listener shows the ad only after it has finished loading, so showing
                    // never waits on the network inside this click.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    });
                }

            }
        });


        // Clamps the jump to the track end; for example, at 58,000 ms of a 60,000 ms track, 58,000
        // + 5,000 = 63,000 exceeds the duration, so the player seeks to 60,000 instead.
        Forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if the forward jump stays within the song
                if(currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekForwardTime);
                }else{
                    // forward to end of song
                    mp.seekTo(mp.getDuration());
                }
            }
        });



        // Clamps the jump to the track start; for example, at 3,000 ms, 3,000 - 5,000 = -2,000 is
        // below zero, so the player seeks to 0.
        Backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if(currentPosition - seekBackwardTime >= 0){
                    // backward song
                    mp.seekTo(currentPosition - seekBackwardTime);
                }else{
                    // backward to starting position
                    mp.seekTo(0);
                }

            }
        });

        // Moves one entry forward and wraps; with 114 entries, index 113 fails the test 113 < 113
        // and playback goes to index 0.
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check if next song is there or not
                if(currentSongIndex < (fullsongpath.size() - 1)){
                    // playSong handles its own exceptions, so the index is advanced here even when
                    // loading the new entry fails.
                    playSong(currentSongIndex + 1);
                    currentSongIndex = currentSongIndex + 1;
                }else{
                    // play first song
                    playSong(0);
                    currentSongIndex = 0;
                }
                // Like the Play handler, every Next press requests a new interstitial, whether or
                // not the track started.
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId(getString(R.string.ads25));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });
            }
        });
        // Moves one entry back and wraps; from index 0 it jumps to index size - 1, which is 113
        // for the 114 entries added below.
        Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentSongIndex > 0){
                    playSong(currentSongIndex - 1);
                    currentSongIndex = currentSongIndex - 1;
                }else{
                    // play last song
                    playSong(fullsongpath.size() - 1);
                    currentSongIndex = fullsongpath.size() - 1;
                }
                // Same ad request as in Next, made on every Previous press.
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId(getString(R.string.ads25));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });

            }
        });
        // The position in this list is the index used by Next, Previous and the list view, so entry i
        // plays file number i + 1. The list must be filled before the adapter is set below, since
        // nothing tells the adapter about later additions.
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/001.mp3","الفاتحة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/002.mp3","البقرة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/003.mp3","آل عمران"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/004.mp3","النساء"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/005.mp3","المائدة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/006.mp3","الأنعام"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/007.mp3","الأعراف"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/008.mp3","الأنفال"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/009.mp3","التوبة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/010.mp3","يونس"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/011.mp3","هود"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/012.mp3","يوسف"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/013.mp3","الرعد"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/014.mp3","إبراهيم"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/015.mp3","الحجر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/016.mp3","النحل"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/017.mp3","الإسراء"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/018.mp3","الكهف"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/019.mp3","مريم"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/020.mp3","طه"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/021.mp3","الأنبياء"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/022.mp3","الحج"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/023.mp3","المؤمنون"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/024.mp3","النّور"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/025.mp3","الفرقان"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/026.mp3","الشعراء"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/027.mp3","النّمل"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/028.mp3","القصص"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/029.mp3","العنكبوت"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/030.mp3","الرّوم"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/031.mp3","لقمان"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/032.mp3","السجدة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/033.mp3","الأحزاب"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/034.mp3","سبأ"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/035.mp3","فاطر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/036.mp3","يس"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/037.mp3","الصافات"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/038.mp3","ص"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/039.mp3","الزمر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/040.mp3","غافر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/041.mp3","فصّلت"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/042.mp3","الشورى"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/043.mp3","الزخرف"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/044.mp3","الدّخان"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/045.mp3","الجاثية"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/046.mp3","الأحقاف"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/047.mp3","محمد"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/048.mp3","الفتح"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/049.mp3","الحجرات"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/050.mp3","ق"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/051.mp3","الذاريات"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/052.mp3","الطور"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/053.mp3","النجم"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/054.mp3","القمر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/055.mp3","الرحمن"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/056.mp3","الواقعة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/057.mp3","الحديد"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/058.mp3","المجادلة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/059.mp3","الحشر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/060.mp3","الممتحنة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/061.mp3","الصف"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/062.mp3","الجمعة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/063.mp3","المنافقون"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/064.mp3","التغابن"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/065.mp3","الطلاق"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/066.mp3","التحريم"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/067.mp3","الملك"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/068.mp3","القلم"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/069.mp3","الحاقة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/070.mp3","المعارج"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/071.mp3","نوح"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/072.mp3","الجن"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/073.mp3","المزّمّل"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/074.mp3","المدّثر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/075.mp3","القيامة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/076.mp3","الإنسان"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/077.mp3","المرسلات"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/078.mp3","النبأ"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/079.mp3","النازعات"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/080.mp3","عبس"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/081.mp3","التكوير"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/082.mp3","الإنفطار"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/083.mp3","المطفّفين"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/084.mp3","الإنشقاق"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/085.mp3","البروج"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/086.mp3","الطارق"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/087.mp3","الأعلى"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/088.mp3","الغاشية"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/089.mp3","الفجر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/090.mp3","البلد"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/091.mp3","الشمس"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/092.mp3","الليل"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/093.mp3","الضحى"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/094.mp3","الشرح"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/095.mp3","التين"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/096.mp3","العلق"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/097.mp3","القدر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/098.mp3","البينة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/099.mp3","الزلزلة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/100.mp3","العاديات"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/101.mp3","القارعة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/102.mp3","التكاثر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/103.mp3","العصر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/104.mp3","الهمزة"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/105.mp3","الفيل"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/106.mp3","قريش"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/107.mp3","الماعون"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/108.mp3","الكوثر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/109.mp3","الكافرون"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/110.mp3","النصر"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/111.mp3","المسد"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/112.mp3","الإخلاص"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/113.mp3","الفلق"));
        fullsongpath.add(new Song("http://ourquraan.com/quran/Saud_Al-Shuraim/114.mp3","النّاس"));



        // The adapter reads fullsongpath directly, so row i shows entry i and the click position
        // maps straight to the same index.
        ListView ls = findViewById(R.id.listView);
        ls.setAdapter(new SongAdapter());
        // Unlike Next and Previous, a tap discards the current player and builds a new one rather
        // than resetting it.
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // If any step up to prepareAsync() throws, the catch skips the index update and
                // the ad, so currentSongIndex keeps pointing at the previous entry.
                try {
                    // stop() comes before release() so playback ends first; after release() the
                    // old object cannot be used again, which is why a new one is created right
                    // after.
                    mp.stop();
                    mp.release();
                    // A new player replaces the released one instead of being reset; the other
                    // controls and the seek bar thread pick it up through the static field.
                    mp = new MediaPlayer();
                    // An index outside the list would throw here; the catch below then prints the
                    // trace, and mp is left as a new player with no source.
                    mp.setDataSource(fullsongpath.get(position).Path);
                    // prepareAsync() returns at once, so a slow stream does not hold up the
                    // screen; playback starts once the stream is ready, when getDuration() is valid.
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                            seekBar1.setMax(player.getDuration());
                        }
                    });
                    mp.prepareAsync();
                    // Set only after prepareAsync() returns without throwing, which is what makes
                    // the catch keep the old index.
                    currentSongIndex = position;
                    // A successful tap requests one interstitial, as Next and Previous do.
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(getString(R.string.ads25));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


        // Because setMax is given the track duration, progress values here are positions in
        // milliseconds.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes made by SeekBarThread also arrive here, so the time text
                // follows playback each second as well as following a drag.
                fprogress1 = progress;
                // Every change, from the user or from code, rewrites Tv_time1 with the position as
                // h:m:ss or m:ss.
                update(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeking only once the finger lifts means a drag issues one seek rather than one
                // per progress step.
                mp.seekTo(fprogress1);

            }
        });

        seekBarThread = new SeekBarThread();
        seekBarThread.start();

    }


     /**
      * Splits milliseconds with integer division and remainders and writes the result to Tv_time1;
      * hours appear only when nonzero, seconds are padded to two digits but minutes are not. For
      * example, 3,725,000 ms gives hours 1, a remainder of 125,000, minutes 2 and seconds 5, so
      * the text is "1:2:05"; 65,000 ms gives "1:05".
      */
     public void update(int milliseconds) {

        String finalTimerString = "";
        String secondsString = "";

        //converting milliseconds to hours,minutes and seconds
        int hours = milliseconds /(1000*60*60);
        // The remainder by one hour drops whole hours before dividing by one minute, so minutes
        // stay in 0 to 59.
        int minutes = ( milliseconds %(1000*60*60) ) /(1000*60);
        // Removing whole hours and then whole minutes leaves under 60,000 ms, so seconds stay in 0
        // to 59.
        int seconds = (( milliseconds %(1000*60*60) ) % (1000*60) ) /1000;

        if(hours>0){
            finalTimerString = hours + ":";
        }

        if (seconds < 10){
            secondsString = "0" + seconds;
        }
        else
            secondsString = "" + seconds;

        finalTimerString = finalTimerString + minutes + ":" + secondsString;


        this.Tv_time1.setText( finalTimerString);


    }

    /**
     * Counts down from the seek bar's current progress and writes the remaining time into the same
     * Tv_time1 that the seek bar listener also writes, so the two can overwrite each other while
     * both run.
     */
    public void timeControl(View view){

        // The bar's progress is in milliseconds, so the timer runs for progress ms and ticks every
        // 1000 ms. For example, progress 30,000 gives a 30 s countdown.
        new CountDownTimer(seekBar1.getProgress(),1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast cannot overflow, because the countdown starts from an int progress
                // value and only decreases.
                update((int)millisUntilFinished);
            }

            // Nothing happens on finish, so the text keeps whatever the last tick wrote.
            @Override
            public void onFinish() {

            }
        }.start();

    }


     // refreshes the seek bar with the playback position once a second
     class SeekBarThread extends Thread {

        /**
         * Runs off the main thread and only sleeps and posts; the seek bar itself is touched only
         * inside the posted Runnable.
         */
        public void run() {
            // The loop keeps running as long as the static player field is non-null and the
            // activity has not been destroyed.
            while (mp != null) {

                try {
                    // onDestroy interrupts the thread, which ends the loop here.
                    Thread.sleep(1000);
                } catch (Exception e)

                {return;}
                // post() hands the update to the main thread, the only thread allowed to change
                // views.
                seekBar1.post(new Runnable() {
                    @Override
                    public void run() {
                        // mp is read when the Runnable runs, not when it was posted, so after a
                        // list tap it reports the new player's position.
                        seekBar1.setProgress(mp.getCurrentPosition());
                    }
                });

            }
        }

    }

    /**
     * Only the back key is handled here; every key, including back, still reaches the superclass
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:

                // Pauses before finishing so playback stops at once rather than when the activity
                // is torn down.
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                    }
                }
                // finish() leads to onDestroy, which stops the thread and releases the player.
                finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends this activity's seek bar thread and frees its player; a new activity makes its own.
        seekBarThread.interrupt();
        // After release() the player in the static field cannot be used again; the next onCreate
        // assigns a new one before any listener can run.
        mp.release();
    }


    /**
     * Supplies one row per playlist entry, showing only the entry's Titles text.
     */
    private class SongAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows the list size at the moment the ListView asks, which is 114 once
            // onCreate has finished.
            return fullsongpath.size();
        }

        @Override
        public String getItem(int position) {

            // Returns null for every position; the row views and the click handler read
            // fullsongpath directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row ID, so ID and playlist index are the same number.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated from R.layout.row on each call, and convertView is not used.
            View myView = getLayoutInflater().inflate(R.layout.row, null);
            Song s = fullsongpath.get(position);
            TextView tt = myView.findViewById(R.id.textView);
            tt.setText(s.Titles);

            return myView;
        }
    }

    /**
     * Loads and starts entry songIndex on the existing player; songIndex must be in 0 to size - 1,
     * because an IndexOutOfBoundsException from get() is not one of the three caught types and
     * would leave the method.
     */
    public void playSong(int songIndex) {
        try {
            // reset() returns the player to the idle state, so a new data source can be set
            // regardless of what it was doing. The order reset, setDataSource, prepareAsync, then
            // start once prepared is required; prepareAsync() does not wait for the stream.
            mp.reset();
            // Path is handed to the player unchanged, so each entry's URL must be one the player
            // can open as a stream.
            mp.setDataSource(fullsongpath.get(songIndex).Path);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    // Reached only once the stream is prepared. On any failure, the bar range and
                    // the button image stay as they were.
                    seekBar1.setMax(player.getDuration());
                    Play.setImageResource(R.drawable.btn_pause);
                }
            });
            mp.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
