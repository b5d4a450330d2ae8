/*
 * Keyframe tracks for Reinhard's "slash" and "guard" poses, sampled by linear interpolation at a
 * progress value and written onto a humanoid model's right arm, body and head as radians.
 */
package com.example.examplemod.character.reinhard;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Animações procedurais (via code) para Reinhard Van Astrea.
 *
 * Cada pose tem keyframes (tempo + ângulos) com interpolação linear
 * entre eles.
 */
public final class ReinhardPoseAnimations {

	/**
	 * Degrees-to-radians factor, about pi over 180; keyframe angles are stored in degrees.
	 */
	private static final float DEG_TO_RAD = 0.017453292F;

	private ReinhardPoseAnimations() {}

	private static final class Keyframe {
		final float progress;
		final float armX;
		final float armY;
		final float armZ;
		final float bodyY;
		Keyframe(float progress, float armX, float armY, float armZ, float bodyY) {
			this.progress = progress;
			this.armX = armX;
			this.armY = armY;
			this.armZ = armZ;
			this.bodyY = bodyY;
		}
	}

	private static final Keyframe[] SLASH = new Keyframe[] {
			new Keyframe(0.00f, -80f,  20f,  0f, -15f),
			new Keyframe(0.35f, -100f, 30f, 10f, -20f),
			new Keyframe(0.55f, 60f,  -10f, -20f, 15f),
			new Keyframe(0.75f, 30f,  0f,  -5f, 5f),
			new Keyframe(1.00f, -10f, 0f,  0f, 0f)
	};

	// Pose de guarda focada em mostrar a arma (braço bem ao lado da cabeça)
	private static final Keyframe[] GUARD = new Keyframe[] {
			new Keyframe(0.0f, -10f, 0f, 0f, 0f),
			new Keyframe(0.25f, -90f, 10f, -30f, 0f),
			new Keyframe(1.0f, -95f, 10f, -30f, 0f)
	};

	public static void apply(String poseId, float progress, HumanoidModel<?> model) {
		Keyframe[] track = switch (poseId) {
			case "slash" -> SLASH;
			case "guard" -> GUARD;
			default -> null;
		};
		// Unknown pose IDs leave the model untouched.
		if (track == null || track.length == 0) return;

		Keyframe frame = interpolate(track, progress);
		model.f_102811_.f_104203_ = frame.armX * DEG_TO_RAD;
		model.f_102811_.f_104204_ = frame.armY * DEG_TO_RAD;
		model.f_102811_.f_104205_ = frame.armZ * DEG_TO_RAD;
		model.f_102810_.f_104204_ = frame.bodyY * DEG_TO_RAD;
		// Head yaw is added to rather than set, so 30% of the body twist stacks on the head
		// rotation the model already has; the arm and body values overwrite.
		model.f_102808_.f_104204_ += frame.bodyY * 0.3f * DEG_TO_RAD;
	}

	private static Keyframe interpolate(Keyframe[] frames, float progress) {
		progress = Mth.m_14036_(progress, 0f, 1f);
		for (int i = 0; i < frames.length - 1; i++) {
			Keyframe a = frames[i];
			Keyframe b = frames[i + 1];
			// Uses the first segment that contains progress. Example: SLASH at 0.45 lies in 0.35
			// to 0.55, span 0.2, local 0.5, so armX is midway between -100 and 60, that is -20
			// degrees.
			if (progress >= a.progress && progress <= b.progress) {
				float span = b.progress - a.progress;
				// A zero-length span snaps to the segment start instead of dividing by zero.
				float local = span <= 0f ? 0f : (progress - a.progress) / span;
				return new Keyframe(
						progress,
						Mth.m_14179_(local, a.armX,  b.armX),
						Mth.m_14179_(local, a.armY,  b.armY),
						Mth.m_14179_(local, a.armZ,  b.armZ),
						Mth.m_14179_(local, a.bodyY, b.bodyY));
			}
		}
		// Reached only when no segment contains progress, such as a one-frame track; both tracks
		// here span 0 to 1, so clamped input always finds a segment.
		return frames[frames.length - 1];
	}
}
