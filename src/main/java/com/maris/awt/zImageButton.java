/*
 * A Canvas subclass that declares no members of its own.
 */
package com.maris.awt;

import java.awt.Canvas;

public class zImageButton extends Canvas
{
}
