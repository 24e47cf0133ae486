package com.maris.awt;

public class zImageButton extends zGenericButton
{
}
