/*
 * Subclasses FileProvider and adds nothing, giving the app its own provider class.
 */
package com.eldarel.photogrid;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider
{
}
