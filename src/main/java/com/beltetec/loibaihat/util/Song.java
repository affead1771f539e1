/*
 * Holds one song row read from a database cursor and copies most of its fields into an Intent as
 * extras.
 */
package com.beltetec.loibaihat.util;

import android.content.Intent;
import android.database.Cursor;

public class Song {
    private int no;
    private int id;
    private boolean isLike;
    private String youtubeId;
    private String name;
    private String author;
    private String lyricStart;

    /**
     * Reads the row the cursor currently points at, so the cursor must already be positioned on a
     * row. Columns are found by name. is_like counts as liked only when it equals 1, so 0 or 2
     * both give false.
     */
    public Song(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("_id"));
        this.no = cursor.getInt((cursor.getColumnIndex("no")));
        this.isLike = (1 == cursor.getInt(cursor.getColumnIndex("is_like")));
        this.youtubeId = cursor.getString(cursor.getColumnIndex("youtube_id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.author = cursor.getString(cursor.getColumnIndex("author"));
        this.lyricStart = cursor.getString(cursor.getColumnIndex("lyric_start"));
    }

    public String getAuthor() {
        return author;
    }

    public int getId() {
        return id;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isLike() {
        return isLike;
    }

    public String getLyricStart() {
        return lyricStart;
    }

    public String getName() {
        return name;
    }

    public int getNo() {
        return no;
    }

    /**
     * Writes six extras under fixed keys that a receiving screen must read back by the same names.
     * lyricStart is not passed.
     */
    public void putInto(Intent intent) {
        intent.putExtra("SONG_ID", getId());
        intent.putExtra("SONG_NO", getNo());
        // The YouTube id goes under the key SONG_IDX, not under a key with a YouTube-style name.
        intent.putExtra("SONG_IDX", getYoutubeId());
        intent.putExtra("SONG_NAME", getName());
        intent.putExtra("SONG_AUTHOR", getAuthor());
        intent.putExtra("IS_LIKE", isLike());
    }
}
