/*
 * Wraps a mutable XYZ as a velocity that can be overwritten, accelerated by adding another vector
 * component by component, or negated into a fresh Velocity without changing this one.
 */
package com.htc.chris.myfirstap;

public class Velocity 
{
	private XYZ m_value;
	
	public Velocity(float xValue, float yValue, float zValue)
	{
		m_value = new XYZ(xValue,yValue,zValue);
	}
	
	public Velocity(XYZ value)
	{
		m_value = new XYZ(value._x, value._y, value._z);
	}
	
	public Velocity()
	{
		m_value = new XYZ();
	}
	
	/**
	 * Returns the held vector itself, not a copy, so changing it changes this velocity.
	 */
	public XYZ getValue()
	{
		return m_value;
	}
	
	public void setValue(XYZ nV)
	{
		m_value.setValue(nV);
	}
	
	public void setValue(float x, float y, float z)
	{
		m_value.setValue(x, y, z);
	}

	public void accelerate(XYZ nV)
	{
		m_value.setValue(m_value._x + nV._x, m_value._y + nV._y, m_value._z + nV._z);
	}

	
	public Velocity getNegativeValue()
	{
		return new Velocity(m_value._x * -1,
							m_value._y * -1,
							m_value._z * -1);
	}

}
