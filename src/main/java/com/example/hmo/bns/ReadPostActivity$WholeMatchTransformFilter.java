/*
 * Linkify transform filter that returns the whole regex match, so each link's target is exactly
 * the matched text.
 */
package com.example.hmo.bns;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class ReadPostActivity$WholeMatchTransformFilter implements Linkify.TransformFilter
{
    ReadPostActivity$WholeMatchTransformFilter(ReadPostActivity activity) {}
    
    public final String transformUrl(Matcher matcher, String url)
    {
        return matcher.group();
    }
}
