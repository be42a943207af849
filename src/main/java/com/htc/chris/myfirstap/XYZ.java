/*
 * Holds a mutable three-component float vector in public fields that can be copied into an array,
 * scaled into a new instance, or overwritten in place.
 */
package com.htc.chris.myfirstap;

public class XYZ 
{
	public float _x;
	public float _y;
	public float _z;
	
	
	public XYZ(float xValue,float yValue, float zValue)
	{
		_x = xValue;
		_y = yValue;
		_z = zValue;
	}
	
	public XYZ()
	{
		_x = 0.0f;
		_y = 0.0f;
		_z = 0.0f;
	}
	
	public XYZ(XYZ inValue)
	{
		this(inValue._x, inValue._y,inValue._z);
	}
	
	/**
	 * Writes into the first three slots of the caller's array, so the array must have at least
	 * three elements.
	 */
	public void getValue(float[] xyz)
	{
		xyz[0] = this._x;
		xyz[1] = this._y;
		xyz[2] = this._z;
	}

	
	public XYZ getMulValue(float multValue)
	{
		return new XYZ(this._x * multValue,
						this._y * multValue,
						this._z * multValue);
	}
	
	public void setValue(float x, float y, float z)
	{
		_x = x;
		_y = y;
		_z = z;
		
	}
	
	public void setValue(XYZ value)
	{
		_x = value._x;
		_y = value._y;
		_z = value._z;
	}
}
