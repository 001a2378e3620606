package com.kuaishou.athena.business.get.widget.badge;

import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.R;

import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class BadgePhysics {
  public static final String TAG = BadgePhysics.class.getSimpleName();

  private final Random random = new Random();

  public ViewGroup container;
  int viewWidth, viewHeight;

  World world;

  public BadgePhysics(ViewGroup container) {
    this.container = container;
  }

  private float density = 12f;
  private boolean allowSleep = true;
  float timeStep = 1 / 60f;
  int velocityIterations = 10;
  int positionIterations = 30;
  boolean running = true;
  private float restitution = 0.3f;

  float pixelsPerMeter = 50f;
  private float friction = 0.5f;

  /**
   * x and y are the view's center in pixels. The body is stored under R.id.badge, which onDraw and
   * onLayout read back.
   */
  final void attachBody(World world, View view, float x, float y) {
    BodyDef bd = new BodyDef();
    bd.type = BodyType.DYNAMIC;

    // 把 P(x, y) 分成 x / pixelsPerMeter, y / pixelsPerMeter
    // 以达到缩放的效果
    bd.position.set(x / pixelsPerMeter, y / pixelsPerMeter);
    Boolean isImageShape = (Boolean) view.getTag(R.id.isImageShape);
    if (null != isImageShape && isImageShape) {
      // Image-shaped bodies get no special handling; every view uses a circle.
    }

    // Assume a simple circle shape
    // note: we scale down by pixelsPerMeter because we want the radius in meters, not pixels
    Shape shape = new CircleShape();
    // Half the width is taken as the radius, in integer pixels, then in meters. A 100px view gives
    // 50 / 50 = 1.
    shape.m_radius = (view.getWidth() / 2)  / pixelsPerMeter;

    FixtureDef fd = new FixtureDef();
    fd.shape = shape;
    fd.restitution = restitution;
    fd.friction = friction;
    fd.density = density;

    Body b = world.createBody(bd);
    b.createFixture(fd);
    view.setTag(R.id.badge, b);

    // Both components fall in [0, 1), so every start vector points toward +x and +y.
    Vec2 v2 = new Vec2(random.nextFloat(), random.nextFloat());

    // Apply a random linear velocity to the body
    if (b.m_type != BodyType.STATIC) {
      if (Vec2.dot(v2, v2) > 0.0f) {
        b.setAwake(true);
      }
      b.m_linearVelocity.set(v2);
    }
  }

  public final void setRunning(boolean running) {
    // Invalidating restarts the onDraw loop when running turns back on.
    this.running = running;
    container.invalidate();
  }
}
