/*
 * Pairs a song's file path with its title text, both public and mutable.
 */
package com.telralor.quranonlin;

public class Song {

    public String Path;
    public String Titles;

    public Song(String path , String titles) {

        this.Path = path;
        this.Titles = titles;

    }
}
