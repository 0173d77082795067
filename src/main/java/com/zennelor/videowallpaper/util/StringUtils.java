/*
 * Two static string helpers: sliceTrimmed copies a range of an array with spaces removed, and
 * substringBetween returns the text between a start marker and the next end marker.
 */
package com.zennelor.videowallpaper.util;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: StringUtils
 * @Description: 字符串操作工具
 */

public class StringUtils {

    /**
     * Slice 数组切割方法
     * @param start
     * @param end
     * @param origArray
     */
    public static String[] sliceTrimmed(int start, int end, String[] origArray) {
        List<String> newList = new ArrayList<>();
        //初始化 end
        if(end != 0){
            if(end > 0 && end < origArray.length){
                //end是正素，且不能够超过数组长度
                end = end;
            }else if(end > 0 && end >= origArray.length){
                end = origArray.length;
            }else if(end < 0 && Math.abs(end) > origArray.length){
                end = 0;
            }else if(end < 0 && Math.abs(end) < origArray.length){
                end = origArray.length - Math.abs(end);
            }else{
                end = 0;
            }
        }else{
            end = origArray.length;
        }
        //初始化 start
        if(start < 0 && Math.abs(start) < origArray.length){
            end = origArray.length - Math.abs(start);
            start = 0;
        }else if(start < 0 && Math.abs(start) > origArray.length){
            start = 0;
        }else if(start > 0 && start > origArray.length){
            start = 0;
        }else if(start > 0 && start < origArray.length){
            start = start;
        }else{
            start = 0;
        }
        // start is kept only when positive and below the length, otherwise it is 0. ["a
        // b","c","d"] with start 1 and end 0 gives ["c","d"], and a start beyond end gives an
        // empty array.
        for(int i = start; i < end; i++){
            //替换所有空格并赋值
            newList.add(origArray[i].replace(" ", ""));
        }
        String[] result = new String[newList.size()];
        newList.toArray(result);
        return result;
    }

    /**
     * Takes the text after the first open, with every further occurrence of open removed, then
     * cuts at the first close. "a[b]c" with [ and ] gives "b"; an absent marker makes substring
     * throw StringIndexOutOfBoundsException.
     */
    public static String substringBetween(String str, String open, String close) {
        //接收源字符串
        String resultStr = str;
        //找到开始位置并将之前的字符串与open剔除
        resultStr = resultStr.substring(resultStr.indexOf(open)).replace(open, "");
        //找到结束为止
        resultStr = resultStr.substring(0, resultStr.indexOf(close));
        //返回查找后的字符串
        return resultStr;
    }

}
