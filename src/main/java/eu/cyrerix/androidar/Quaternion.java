/*
 * Holds a rotation as four public float components, starting at and resetting to the identity,
 * with a check that the values can stand for a rotation.
 */
package eu.cyrerix.androidar;

public class Quaternion 
{
	public float x;
	public float y;
	public float z;
	public float w;
	
	/**
	 * Starts as the identity rotation (0,0,0,1).
	 */
	public Quaternion()
	{
		identity();
	}
	
	public void set( float xIn, float yIn, float zIn, float wIn )
	{
		x = xIn;
		y = yIn;
		z = zIn;
		w = wIn;
	}
	
	public void identity()
	{
		x = 0.0f;
		y = 0.0f;
		z = 0.0f;
		w = 1.0f;
	}
	
	/**
	 * A usable rotation has finite components and a non-zero length; (0,0,0,0) and NaN are not.
	 */
	public boolean validate()
	{
		// A component near 2e19 already squares to infinity, so such a quaternion fails the check
		// even though every component is finite.
		float lengthSquared = x * x + y * y + z * z + w * w;
		
		return !Float.isNaN( lengthSquared ) && !Float.isInfinite( lengthSquared ) && lengthSquared > 0.0f;
	}
}
