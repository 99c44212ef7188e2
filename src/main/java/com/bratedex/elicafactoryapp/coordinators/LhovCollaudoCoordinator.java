/*
 * Uses the same step tracking as the hood flow, with an extra QR_COMPS step at weight 0 that is
 * skipped when there are no components. start stores the component count and begins at QR_COMPS,
 * or at QR_SPECS when the count is 0. startEOLMode always begins at QR_SPECS with a count of 0.
 */
package com.bratedex.elicafactoryapp.coordinators;

public class LhovCollaudoCoordinator {

	private StepsChangeListner listner;
	private Integer currentStep;
	private int totComps;


	public void start(StepsChangeListner listner, int comps) {
		this.listner = listner;
		// For example, comps = 3 starts at weight 0 (QR_COMPS), while comps = 0 starts at weight 1
		// (QR_SPECS), so the first next call then moves to QR_CUID.
		currentStep = comps == 0 ? 1 : 0;
		totComps = comps;
		listner.onStepChanged(comps == 0 ? Steps.QR_SPECS : Steps.QR_COMPS);
	}


	public void startEOLMode(StepsChangeListner listner) {
		this.listner = listner;
		currentStep = 1;
		totComps = 0;
		listner.onStepChanged(Steps.QR_SPECS);
	}


	public void next() {
		Integer curr;
		if ((curr = currentStep) == null) return;
		curr += 1;
		Steps[] values = Steps.values();
		// The upper bound here is weight 4 (TEST_PHASE), and a next call past it is ignored.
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
		QR_COMPS(0),
		QR_SPECS(1),
		QR_CUID(2),
		CONNECTION_PHASE(3),
		TEST_PHASE(4);

		protected int weight;


		Steps(int weight) {
			this.weight = weight;
		}
	}


	public void goToCuid() {
		currentStep = Steps.QR_CUID.weight;
		updateStep();
	}


	public int getTotComps() {
		return totComps;
	}


	public interface StepsChangeListner {
		void onStepChanged(Steps steps);
	}
}
