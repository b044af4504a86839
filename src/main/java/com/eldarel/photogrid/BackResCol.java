/*
 * Holds one int, backRes, set by the constructor.
 */
package com.eldarel.photogrid;

public class BackResCol
{
    int backRes;
    public BackResCol(int i)
    {
        backRes=i;
    }
}
