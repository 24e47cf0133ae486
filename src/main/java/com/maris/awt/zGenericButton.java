package com.maris.awt;

import java.awt.Canvas;

public class zGenericButton extends Canvas
{
}
