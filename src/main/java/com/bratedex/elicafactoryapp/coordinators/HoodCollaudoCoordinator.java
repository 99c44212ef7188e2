/*
 * Tracks the current step of a hood test flow as an integer that matches each Steps weight, and
 * tells a listener whenever the step changes. start must run first: until then currentStep is null
 * and next and prev do nothing. next and prev move one step at a time within weights 0 to 3, and
 * goToCuid jumps straight to QR_CUID.
 */
package com.bratedex.elicafactoryapp.coordinators;

public class HoodCollaudoCoordinator {

	private StepsChangeListner listner;
	private Integer currentStep;


	public void start(StepsChangeListner listner) {
		this.listner = listner;
		currentStep = 0;
		listner.onStepChanged(Steps.QR_SPECS);
	}


	public void next() {
		Integer curr;
		if ((curr = currentStep) == null) return;
		curr += 1;
		Steps[] values = Steps.values();
		// The weight of the last constant, 3 for TEST_PHASE, is the upper bound, so calling next
		// at TEST_PHASE leaves the step unchanged and fires no callback.
		int last = values[values.length - 1].weight;
		if (curr <= last) {
			currentStep = curr;
			updateStep();
		}
	}


	public void prev() {
		Integer curr;
		if ((curr = currentStep) == null) return;
		curr -= 1;
		if (curr >= 0) {
			currentStep = curr;
			updateStep();
		}
	}


	private void updateStep() {
		if (listner != null) {
			for (Steps step : Steps.values()) {
				if (step.weight == currentStep) {
					listner.onStepChanged(step);
					return;
				}
			}
		}
	}


	public Steps getCurrentPhase() {
		for (Steps step : Steps.values()) {
			if (step.weight == currentStep) return step;
		}
		return null;
	}


	public enum Steps {
		QR_SPECS(0),
		QR_CUID(1),
		CONNECTION_PHASE(2),
		TEST_PHASE(3);

		protected int weight;


		Steps(int weight) {
			this.weight = weight;
		}
	}


	public void goToCuid() {
		currentStep = Steps.QR_CUID.weight;
		updateStep();
	}


	public interface StepsChangeListner {
		void onStepChanged(Steps steps);
	}
}
